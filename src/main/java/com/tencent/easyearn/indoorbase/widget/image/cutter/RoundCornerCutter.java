/*
 * Cuts a bitmap into a centred square with rounded corners of the radius given at construction,
 * through ImageUtil.
 */
package com.tencent.easyearn.indoorbase.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.indoorbase.widget.image.ImageUtil;

/**
 * 圆角矩形剪切
 *
 */

public class RoundCornerCutter implements Cutter {

    private int radius;

    public RoundCornerCutter(int radius){
        this.radius = radius;
    }

    @Override
    public Bitmap cut(Bitmap bitmap) {
        return ImageUtil.toSquareRoundCornerBitmap(bitmap, radius);
    }
}

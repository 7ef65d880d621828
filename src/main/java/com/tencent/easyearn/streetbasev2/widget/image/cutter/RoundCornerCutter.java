/*
 * Cuts a bitmap to a square with rounded corners by handing it and a fixed radius to ImageUtil.
 */
package com.tencent.easyearn.streetbasev2.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.poibasev2.widget.image.ImageUtil;

public class RoundCornerCutter implements Cutter {

    /**
     * Set once at construction and passed unchanged to each cut.
     */
    private int radius;

    public RoundCornerCutter(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap cut(Bitmap bitmap) {
        return ImageUtil.toSquareRoundCornerBitmap(bitmap, radius);
    }
}

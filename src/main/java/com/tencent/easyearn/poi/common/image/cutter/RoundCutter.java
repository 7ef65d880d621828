/*
 * Cuts a bitmap into a circle by delegating to ImageUtil.makeRound, which first crops it to a
 * square.
 */
package com.tencent.easyearn.poi.common.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.poi.common.image.ImageUtil;

/**
 * Bitmap圆角处理.
 */

public class RoundCutter implements Cutter{
    @Override
    public Bitmap cut(Bitmap bitmap) {
        return ImageUtil.makeRound(bitmap);
    }
}

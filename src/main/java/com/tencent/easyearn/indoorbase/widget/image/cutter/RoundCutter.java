/*
 * Cuts a bitmap into a circle by delegating to ImageUtil.toRoundBitmap, which first crops it to a
 * square.
 */
package com.tencent.easyearn.indoorbase.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.indoorbase.widget.image.ImageUtil;

/**
 * 将图片剪切成圆形
 *
 */
public class RoundCutter implements Cutter{

    @Override
    public Bitmap cut(Bitmap bitmap) {
        return ImageUtil.toRoundBitmap(bitmap);
    }
}

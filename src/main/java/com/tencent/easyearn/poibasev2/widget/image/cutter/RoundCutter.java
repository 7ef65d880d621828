/*
 * Cuts a bitmap to a square and masks it to a circle via ImageUtil.
 */
package com.tencent.easyearn.poibasev2.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.poibasev2.widget.image.ImageUtil;

public class RoundCutter implements Cutter
{
    @Override
    public Bitmap cut (Bitmap bitmap)
    {
        return ImageUtil.toRoundBitmap(bitmap);
    }
}

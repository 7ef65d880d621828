/*
 * Crops a bitmap to a centred square with corners rounded by the radius fixed at construction.
 */
package com.tencent.easyearn.poibasev2.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.poibasev2.widget.image.ImageUtil;

public class RoundCornerCutter implements Cutter
{
    /**
     * Pixel radius used for both corner axes.
     */
    private int radius;

    public RoundCornerCutter (int radius)
    {
        this.radius = radius;
    }

    @Override
    public Bitmap cut (Bitmap bitmap)
    {
        return ImageUtil.toSquareRoundCornerBitmap(bitmap, radius);
    }
}

/*
 * Cuts a bitmap to a round shape by handing it to ImageUtil, keeping no state.
 */
package com.tencent.easyearn.streetbasev2.widget.image.cutter;

import android.graphics.Bitmap;

import com.tencent.easyearn.poibasev2.widget.image.ImageUtil;

public class RoundCutter implements Cutter {
    @Override
    public Bitmap cut(Bitmap bitmap) {
        return ImageUtil.toRoundBitmap(bitmap);
    }
}

/*
 * Contract for reshaping a bitmap and returning the result.
 */
package com.tencent.easyearn.poibasev2.widget.image.cutter;

import android.graphics.Bitmap;

public interface Cutter
{
    Bitmap cut (Bitmap bitmap);
}

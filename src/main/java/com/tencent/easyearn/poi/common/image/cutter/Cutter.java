/*
 * Transforms a decoded bitmap before CommonImageView displays it.
 */
package com.tencent.easyearn.poi.common.image.cutter;

import android.graphics.Bitmap;

/**
 * Bitmap切割处理.
 */

public interface Cutter {
    Bitmap cut(Bitmap source);
}

/*
 * One source of image data that BitmapOptimizer decodes to fill in option bounds.
 */
package com.tencent.easyearn.poi.common.image.decoder;

import android.graphics.BitmapFactory;

/**
 * Bitmap解码器
 */

public interface BitmapDecoder {
    void decode(BitmapFactory.Options options);
}

/*
 * Receives the bitmap that GlideUtil loads when options carry a callback.
 */
package com.tencent.easyearn.poi.common.glide;

import android.graphics.Bitmap;

public interface LoadImageCallBack {
    void onBitmapLoaded(Bitmap bitmap);
}

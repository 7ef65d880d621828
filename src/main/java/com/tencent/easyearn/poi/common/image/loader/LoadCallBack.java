/*
 * Receives the decoded bitmap from a loader, or null when loading or decoding did not produce one.
 */
package com.tencent.easyearn.poi.common.image.loader;

import android.graphics.Bitmap;

public interface LoadCallBack{
    void onBitmapLoaded(Bitmap bitmap);
}

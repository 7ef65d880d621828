/*
 * Receives the loaded bitmap, or null when loading fails or finds nothing.
 */
package com.tencent.easyearn.streetbasev2.widget.image.loader;

import android.graphics.Bitmap;

public interface LoadCallBack {
    void onFinish(Bitmap bitmap);
}

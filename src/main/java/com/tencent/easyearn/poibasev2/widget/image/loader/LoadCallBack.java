/*
 * Receives the loaded bitmap, or null when loading fails.
 */
package com.tencent.easyearn.poibasev2.widget.image.loader;

import android.graphics.Bitmap;

public interface LoadCallBack
{
    void onFinish (Bitmap bitmap);
}

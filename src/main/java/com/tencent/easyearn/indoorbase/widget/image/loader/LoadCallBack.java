package com.tencent.easyearn.indoorbase.widget.image.loader;

import android.graphics.Bitmap;

/**
 * Callback when load complete.
 *
 */
public interface LoadCallBack {

    /**
     * The bitmap is null when loading or decoding failed; on a cache hit it may be called
     * synchronously.
     */
    void onFinish(Bitmap bitmap);
}

/*
 * Receives the outcome of a callback load from GlideUtil: either the bitmap or a failure.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.graphics.Bitmap;

public interface ILoadImageCallBack {

    void loadImage(Bitmap resource);

    void loadFailed();
}

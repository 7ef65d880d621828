/*
 * Receives the decoded Bitmap on success, or the error drawable on failure.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ILoadImageCallBack {
    public void loadImage(Bitmap bmp);
    public void loadFailed(Drawable errorDrawable);
}

/*
 * Receives GlideUtil's decoded Bitmap on success, or a failure notice.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.graphics.Bitmap;

public interface ILoadImageCallBack {
    public void loadImage(Bitmap resource);
    public void loadFailed();
}

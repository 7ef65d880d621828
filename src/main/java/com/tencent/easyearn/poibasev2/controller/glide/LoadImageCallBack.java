/*
 * No-op implementation for subclassing so callers override only what they need;
 * GlideOptions.Builder accepts only this type.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * @description： empty callback
 */
public class LoadImageCallBack implements ILoadImageCallBack{
    
    @Override
    public void loadImage(Bitmap bmp) {

    }

    @Override
    public void loadFailed(Drawable errorDrawable) {

    }
}

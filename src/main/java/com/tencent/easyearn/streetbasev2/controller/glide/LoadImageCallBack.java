/*
 * Both callback bodies are empty, so callers can subclass it and override just the success or
 * failure method they need.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

import android.graphics.Bitmap;

/**
 * 空实现
 */
public class LoadImageCallBack implements ILoadImageCallBack{
    @Override
    public void loadImage(Bitmap res) {

    }

    @Override
    public void loadFailed() {

    }
}

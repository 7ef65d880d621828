/*
 * ILoadImageCallBack that does nothing; subclasses override only the method they need.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import android.graphics.Bitmap;

public class LoadImageCallBack implements ILoadImageCallBack {
    @Override
    public void loadImage(Bitmap resource) {

    }

    @Override
    public void loadFailed() {

    }
}

/*
 * Wraps a file path so Glide routes it to EncryptImageLoader.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

public class ImagePathHolder {
    
    public String mPath;
    
    public ImagePathHolder(String path) {
        this.mPath = path;
    }
}

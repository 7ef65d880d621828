/*
 * Wraps a local path so Glide picks loaders by this class.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

public class ImagePathHolder {
    public String mPath;
    public ImagePathHolder(String path){
        this.mPath = path;
    }
}

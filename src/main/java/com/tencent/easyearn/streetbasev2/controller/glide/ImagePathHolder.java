/*
 * Wraps one image path string in a public field that the constructor sets.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

public class ImagePathHolder {
    public String mPath;

    public ImagePathHolder(String path) {
        mPath = path;
    }
}

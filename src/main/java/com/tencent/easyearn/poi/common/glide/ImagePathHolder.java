/*
 * Wraps a local image path so Glide sends it to EncryptImageLoader.
 */
package com.tencent.easyearn.poi.common.glide;

/**
 * 图片持有本地路径
 */
public class ImagePathHolder {
    public String path;

    public ImagePathHolder(String path) {
        this.path = path;
    }
}

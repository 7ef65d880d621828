/*
 * A GlideUrl whose cache key drops the sign query, so one image keeps one cache entry as
 * signatures change.
 */
package com.tencent.easyearn.poi.common.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 带签名的图片GlideUrl， 缓存key 去掉签名
 */
public class MyGlideUrl extends GlideUrl {

    private String url;

    public MyGlideUrl(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        return GlideUtil.stripSignature(url);
    }
}

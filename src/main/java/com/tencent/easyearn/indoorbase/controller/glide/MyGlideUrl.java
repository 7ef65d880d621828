/*
 * Requests the full signed URL but keys caches on it without the sign parameter, so new signatures
 * reuse cache entries.
 */
package com.tencent.easyearn.indoorbase.controller.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {
     private String mUrl;
    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }
     //对sign参数进行cacheKey
    @Override public String getCacheKey() {
        return GlideUtil.getUrlWithoutSign(mUrl);
    }
}

/*
 * GlideUrl that fetches the full URL but reports the URL without its "?sign=" suffix as its cache
 * key, so changing signatures share one cache entry.
 */
package com.tencent.easyearn.poibasev2.controller.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {

    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        return GlideUtil.getUrlWithoutSign(mUrl);
    }
    
}

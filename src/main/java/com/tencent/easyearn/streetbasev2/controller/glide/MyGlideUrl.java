/*
 * A GlideUrl whose cache key is GlideUtil.getUrlWithoutSign applied to the stored URL, so URLs
 * that map to the same value there share one Glide cache entry.
 */
package com.tencent.easyearn.streetbasev2.controller.glide;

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

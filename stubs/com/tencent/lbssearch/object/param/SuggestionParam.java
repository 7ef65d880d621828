// Stand-in for the Tencent location-search SDK's SuggestionParam (a service's request): keyword suggestions in a region. Written from its callers.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SuggestionParam {
    private final String keyword;
    private final String region;
    private boolean regionFix;
    private int pageIndex = 1;
    private int pageSize = 10;
    private LatLng location;

    public SuggestionParam(String keyword, String region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SuggestionParam regionFix(boolean regionFix) {
        this.regionFix = regionFix;
        return this;
    }

    public SuggestionParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SuggestionParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SuggestionParam location(LatLng location) {
        this.location = location;
        return this;
    }
}

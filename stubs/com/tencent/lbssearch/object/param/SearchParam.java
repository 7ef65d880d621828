// Stand-in for the Tencent location-search SDK's SearchParam (a service's request): a keyword search. Written from its callers.
package com.tencent.lbssearch.object.param;

public class SearchParam {
    private final String keyword;
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean orderby;
    private String region = "";
    private boolean autoExtend = true;

    public SearchParam(String keyword) {
        this.keyword = keyword;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /** Searches in the named city; autoExtend lets results come from outside it. */
    public SearchParam region(String city, boolean autoExtend) {
        this.region = city;
        this.autoExtend = autoExtend;
        return this;
    }

    /** true: nearest first. */
    public SearchParam orderby(boolean nearFirst) {
        this.orderby = nearFirst;
        return this;
    }
}

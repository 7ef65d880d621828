/*
 * Pairs one RegionOpType with an optional PathItem to make one row of the route list.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;

import iShare.RegionOpType;

public class Route {
    private final RegionOpType mRegionOpType;
    /**
     * Null for rows built with the one-argument constructor, which PathListActivity uses for
     * record types other than 1.
     */
    private PathItem mPathItem = null;

    public Route(RegionOpType regionOpType) {
        this(regionOpType, null);
    }

    public Route(RegionOpType regionOpType, PathItem item) {
        mRegionOpType = regionOpType;
        mPathItem = item;
    }

    public RegionOpType getRegionOpType() {
        return mRegionOpType;
    }

    public PathItem getPathItem() {
        return mPathItem;
    }
}

/*
 * Fixed pair of an id and a point list fed to the LinkSelector; BMapShowOp uses the merged line's
 * index as the id, matching its allShowLink keys.
 */
package com.tencent.easyearn.districtsdkV2.logic.mapshow.op;

import com.tencent.easyearn.maputils.retriever.IBaseReadableLink;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class BaseLink implements IBaseReadableLink {
    private String id;
    private List<LatLng> latLngs;

    public BaseLink(String id, List<LatLng> mergeList) {
        this.id = id;
        this.latLngs = mergeList;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<LatLng> getLatLngs() {
        return latLngs;
    }
}

// Stand-in for the Tencent location-search SDK's WalkingParam (a service's request): a walking route between two points. Written from its callers.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class WalkingParam {
    private final LatLng from;
    private final LatLng to;

    public WalkingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }
}

// Stand-in for the Tencent map SDK's clustering ClusterItem (a renderer's helper): what the app clusters. Written from its callers.
package com.tencent.tencentmap.mapsdk.vector.utils.clustering;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}

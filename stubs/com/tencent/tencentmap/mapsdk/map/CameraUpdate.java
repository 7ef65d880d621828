// Stand-in for the Tencent raster map SDK's (the older map API) CameraUpdate: a new centre and/or zoom. Written from its callers.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public final class CameraUpdate {
    final LatLng center;
    final float zoom;

    CameraUpdate(LatLng center, float zoom) {
        this.center = center;
        this.zoom = zoom;
    }
}

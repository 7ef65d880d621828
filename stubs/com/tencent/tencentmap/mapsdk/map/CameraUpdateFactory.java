// Stand-in for the Tencent raster map SDK's (the older map API) CameraUpdateFactory. Written from its callers.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng center) {
        return new CameraUpdate(center, Float.NaN);
    }
}

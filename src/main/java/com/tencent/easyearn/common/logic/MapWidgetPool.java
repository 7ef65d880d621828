/*
 * Exposes Marker and Polyline getters; each returns null, and the class holds no state.
 */
package com.tencent.easyearn.common.logic;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

public class MapWidgetPool {

    public Marker getMarker() {
        return null;
    }

    public Polyline getPolyline() {
        return null;
    }
}

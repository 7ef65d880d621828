/*
 * Pairs a drawn map polyline with its source points, a display flag and a display threshold.
 */
package com.tencent.easyearn.maputils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.List;

public class TaggedPolyline {

    public boolean display;
    public float displayThreshold;

    public Polyline polyline;
    public List<LatLng> points;
}

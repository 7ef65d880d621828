package com.tencent.easyearn.common.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Holds one location together with its index and the distance associated with it.
 */
public class DistanceInfo {
    public LatLng latLng; // GPS位置
    /**
     * Position of latLng in the list it came from.
     */
    public int index;
    public double distance;
    /**
     * The nearest point on the line itself (the foot of the perpendicular), as the older street
     * verifier reads it.
     */
    public LatLng footPoint;
}

// Stand-in for the Tencent map SDK's VectorHeatAggregationUnit (a renderer's model class): one cell of a heat overlay. Written from its callers.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class VectorHeatAggregationUnit {
    private final LatLng center;
    private final double intensity;

    public VectorHeatAggregationUnit(LatLng center, double intensity) {
        this.center = center;
        this.intensity = intensity;
    }

    public LatLng getCenter() {
        return center;
    }
}

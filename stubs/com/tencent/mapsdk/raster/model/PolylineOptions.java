// Stand-in for the Tencent raster map SDK's PolylineOptions (a renderer's model class). The obfuscated a(List) adds points, a(int) sets the colour and a(float) the width, as its callers use them.
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    int color;
    float width;

    public PolylineOptions a(List<LatLng> pts) {
        if (pts != null) points.addAll(pts);
        return this;
    }

    public PolylineOptions a(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions a(float width) {
        this.width = width;
        return this;
    }
}

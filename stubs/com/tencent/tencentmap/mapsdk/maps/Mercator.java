// Part of the stand-in for the Tencent map SDK (a renderer): web-mercator arithmetic shared by the
// projection and the camera updates. Not an SDK class; written for the stand-in.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

final class Mercator {
    static final double TILE = 256.0;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    private Mercator() {
    }

    /** World size in pixels at a zoom level. */
    static double worldSize(double zoom) {
        return TILE * Math.pow(2, zoom);
    }

    /** Longitude to x in [0,1). */
    static double lngToX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    static double xToLng(double x) {
        return x * 360.0 - 180.0;
    }

    /** Latitude to y in [0,1), 0 at the north edge. */
    static double latToY(double lat) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double s = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double yToLat(double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static float zoomToFit(LatLngBounds b, int widthPx, int heightPx) {
        double dx = Math.abs(lngToX(b.northeast.longitude) - lngToX(b.southwest.longitude));
        double dy = Math.abs(latToY(b.southwest.latitude) - latToY(b.northeast.latitude));
        double zx = dx <= 0 ? MAX_ZOOM : Math.log(widthPx / (dx * TILE)) / Math.log(2);
        double zy = dy <= 0 ? MAX_ZOOM : Math.log(heightPx / (dy * TILE)) / Math.log(2);
        return clampZoom((float) Math.min(zx, zy));
    }
}

// Stand-in for the Tencent map SDK's Projection (a renderer's helper): screen <-> LatLng by plain
// web-mercator arithmetic at the camera's zoom, the camera target at the view's centre (or the set proportion). Written from its callers.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) {
        this.map = map;
    }

    /**
     * Conversions here use only the camera's zoom and target and leave out its bearing and tilt,
     * unlike the SDK, whose projection follows a rotated or tilted camera; so getVisibleRegion
     * here is always an upright rectangle.
     */
    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double world = Mercator.worldSize(c.zoom);
        double cx = Mercator.lngToX(c.target.longitude) * world;
        double cy = Mercator.latToY(c.target.latitude) * world;
        double x = cx + (point.x - map.centerX());
        double y = cy + (point.y - map.centerY());
        return new LatLng(Mercator.yToLat(y / world), Mercator.xToLng(x / world));
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double world = Mercator.worldSize(c.zoom);
        double dx = (Mercator.lngToX(latLng.longitude) - Mercator.lngToX(c.target.longitude)) * world;
        double dy = (Mercator.latToY(latLng.latitude) - Mercator.latToY(c.target.latitude)) * world;
        return new Point((int) Math.round(map.centerX() + dx), (int) Math.round(map.centerY() + dy));
    }

    /** Ground metres covered by one screen pixel at a latitude, at the camera's zoom. */
    public double metersPerPixel(double latitude) {
        double world = Mercator.worldSize(map.getCameraPosition().zoom);
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137.0 / world;
    }

    public VisibleRegion getVisibleRegion() {
        int w = map.viewWidth();
        int h = map.viewHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, h));
        LatLng nearRight = fromScreenLocation(new Point(w, h));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(w, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}

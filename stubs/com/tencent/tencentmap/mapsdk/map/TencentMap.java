// Stand-in for the Tencent raster map SDK's (the older map API) TencentMap (a renderer): keeps markers, lines, the camera and the listeners in memory. Written from its callers.
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.mapsdk.raster.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();
    private LatLng center = new LatLng(0, 0);
    private float zoom = 10f;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    TencentMap() {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.center != null) center = update.center;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    /** There is no renderer to play it, so the camera lands at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void clearAllOverlays() {
        markers.clear();
        polylines.clear();
    }

    /** A tap on the map view: the map click listener gets the camera centre (the view has no projection). */
    void onTap() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(center);
        }
    }
}

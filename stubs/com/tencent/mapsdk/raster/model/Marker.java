// Stand-in for the Tencent raster map SDK's Marker (a renderer's overlay): keeps its state in memory. The obfuscated a(float) sets the
// rotation, a(BitmapDescriptor) the icon and b() shows its info window, as its callers use them.
package com.tencent.mapsdk.raster.model;

public class Marker {
    private final MarkerOptions options;
    private float rotation;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void a(float rotation) {
        this.rotation = rotation;
    }

    public void a(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void b() {
        infoWindowShown = true;
    }
}

// Stand-in for the Tencent raster map SDK's (the older map API) UiSettings: keeps the switches in memory. Written from its callers.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    private boolean scaleControlsEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}

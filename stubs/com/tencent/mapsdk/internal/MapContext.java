// Stand-in for the Tencent map SDK's internal MapContext (a renderer's): reaches the map view's viewport scale. Written from its callers.
package com.tencent.mapsdk.internal;

public class MapContext {
    public static class Viewport {
        public float scale = 1f;
    }

    public static class Renderer {
        public final Viewport viewport = new Viewport();
    }

    public static class MapViewRef {
        public final Renderer renderer = new Renderer();
    }

    private final MapViewRef mapView = new MapViewRef();

    public MapViewRef getMapView() {
        return mapView;
    }
}

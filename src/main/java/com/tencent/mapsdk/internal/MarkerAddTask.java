/*
 * Callback task that creates a marker in native code from a MarkerData and returns the native int
 * result as an Integer.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class MarkerAddTask implements CallbackRunnable {
    final MapNativeHost host;
    final MarkerData marker;

    public MarkerAddTask(MapNativeHost host, MarkerData marker) {
        this.host = host;
        this.marker = marker;
    }

    private Integer addMarker() {
        return host.nativeHandle == 0L ? 0 : host.nativeApi.nativeAddMarker(host.nativeHandle, marker.type, marker.lat, marker.lng, marker.width, marker.height, marker.offsetX, marker.offsetY, marker.rotation, marker.iconData(), marker.alpha, marker.zIndex, marker.visible, marker.clickable, marker.flat, marker.scale, marker.tag);
    }

    @Override
    public final Object run() {
        // A 0 handle returns 0 with no native call. Every marker field is read at run time, not at
        // construction, so the MarkerData as it stands when the task runs is what gets added.
        // iconData() is also called here.
        return host.nativeHandle == 0L ? 0 : host.nativeApi.nativeAddMarker(host.nativeHandle, marker.type, marker.lat, marker.lng, marker.width, marker.height, marker.offsetX, marker.offsetY, marker.rotation, marker.iconData(), marker.alpha, marker.zIndex, marker.visible, marker.clickable, marker.flat, marker.scale, marker.tag);
    }
}

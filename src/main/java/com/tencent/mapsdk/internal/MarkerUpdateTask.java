/*
 * GL-queue task that pushes the fields of a MarkerData to native code to update an existing
 * marker.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class MarkerUpdateTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final MarkerData marker;

    public MarkerUpdateTask(MapNativeHost host, MarkerData marker) {
        this.host = host;
        this.marker = marker;
    }

    @Override
    public final void draw(GL10 gl) {
        // The argument list matches the one used to add a marker, with marker.id first to pick the
        // target. Fields are read at draw time, and nothing runs while host.nativeHandle is 0.
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeUpdateMarkerInfo(host.nativeHandle, marker.id, marker.type, marker.lat, marker.lng, marker.width, marker.height, marker.offsetX, marker.offsetY, marker.rotation, marker.iconData(), marker.alpha, marker.zIndex, marker.visible, marker.clickable, marker.flat, marker.scale, marker.tag);
    }
}

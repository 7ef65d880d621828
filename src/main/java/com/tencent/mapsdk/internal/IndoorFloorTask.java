/*
 * GL-queue task that selects an indoor floor by an int value.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class IndoorFloorTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int floor;

    public IndoorFloorTask(MapNativeHost host, int floor) {
        this.host = host;
        this.floor = floor;
    }

    @Override
    public final void draw(GL10 gl) {
        // It needs both a native handle and a non-null host.indoorBuilding; otherwise the request
        // is dropped, not retried.
        if (0L != host.nativeHandle && host.indoorBuilding != null)
            host.nativeApi.nativeSetIndoorFloor(host.nativeHandle, floor);
    }
}

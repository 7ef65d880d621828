/*
 * GL-queue task that moves the map center to a GeoPoint and sets an integer scale level in a
 * single native call. The call is skipped while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

final class CenterMapPointScaleTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final GeoPoint point;
    final int scaleLevel;
    final boolean animate;

    CenterMapPointScaleTask(MapNativeHost host, GeoPoint point, int scaleLevel) {
        this.host = host;
        this.point = point;
        this.scaleLevel = scaleLevel;
        // No constructor parameter sets this flag, so every instance asks for an animated change.
        this.animate = true;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L != host.nativeHandle)
            host.nativeApi.nativeSetCenterMapPointAndScaleLevel(host.nativeHandle, point, scaleLevel, animate);
    }
}

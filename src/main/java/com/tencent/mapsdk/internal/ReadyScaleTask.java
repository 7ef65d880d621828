/*
 * GL-queue task that sets a double scale without animation.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 在有室内建筑时设置缩放
 */

public final class ReadyScaleTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final double scale;

    public ReadyScaleTask(MapNativeHost host, double scale) {
        this.host = host;
        this.scale = scale;
    }

    @Override
    public final void draw(GL10 gl) {
        // The scale is applied only when a native handle exists and host.indoorBuilding is
        // non-null; otherwise it is dropped.
        if (0L != host.nativeHandle && host.indoorBuilding != null)
            host.nativeApi.nativeSetScale(host.nativeHandle, scale, false);
    }
}

/*
 * GL-queue task that asks native code to zoom out, passing nothing but the handle. It is skipped
 * while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 缩小地图
 */

public final class ZoomOutTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;

    public ZoomOutTask(MapNativeHost host) {
        this.host = host;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeZoomOut(host.nativeHandle);
    }
}

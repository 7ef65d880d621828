/*
 * GL-queue task that sets the color int of the location circle through native code. It is applied
 * during draw only when host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class LocationCircleColorTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int color;

    public LocationCircleColorTask(MapNativeHost host, int color) {
        this.host = host;
        this.color = color;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetLocationCircleColor(host.nativeHandle, color);
    }
}

/*
 * GL-queue task that sets the indoor mask color int in native code. It acts only while
 * host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class IndoorMaskColorTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int color;

    public IndoorMaskColorTask(MapNativeHost host, int color) {
        this.host = host;
        this.color = color;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetIndoorMaskColor(host.nativeHandle, color);
    }
}

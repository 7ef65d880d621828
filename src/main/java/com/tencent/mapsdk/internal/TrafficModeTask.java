/*
 * GL-queue task that sets the traffic mode and sub-mode ints in a single native call. The call is
 * applied during draw only while host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class TrafficModeTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int mode;
    final int subMode;

    public TrafficModeTask(MapNativeHost host, int mode, int subMode) {
        this.host = host;
        this.mode = mode;
        this.subMode = subMode;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L != host.nativeHandle)
            host.nativeApi.nativeSetTrafficMode(host.nativeHandle, mode, subMode);
    }
}

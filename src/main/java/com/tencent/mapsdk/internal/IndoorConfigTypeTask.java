/*
 * GL-queue task that forwards a single int config type to the native indoor settings. The draw
 * step returns early, with no effect, while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class IndoorConfigTypeTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int configType;

    public IndoorConfigTypeTask(MapNativeHost host, int configType) {
        this.host = host;
        this.configType = configType;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle == 0L)
            return;
        host.nativeApi.nativeSetIndoorConfigType(host.nativeHandle, configType);
    }
}

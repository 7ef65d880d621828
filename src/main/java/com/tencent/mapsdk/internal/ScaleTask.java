/*
 * GL-queue task that sets a double map scale in native code when host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 缩放的尺寸
 */

public final class ScaleTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final double scale;
    final boolean animate;

    public ScaleTask(MapNativeHost host, double scale) {
        this.host = host;
        this.scale = scale;
        // This is fixed at false, so this task never animates, unlike the integer scale-level
        // task.
        this.animate = false;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L != host.nativeHandle)
            host.nativeApi.nativeSetScale(host.nativeHandle, scale, animate);
    }
}

/*
 * GL-queue task that sets an integer scale level in native code. The call is skipped while
 * host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 缩放级别
 */

public final class ScaleLevelTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int scaleLevel;
    final boolean animate;

    public ScaleLevelTask(MapNativeHost host, int scaleLevel) {
        this.host = host;
        this.scaleLevel = scaleLevel;
        // This is fixed at true, so each level change is animated, whereas the double-scale task
        // never animates.
        this.animate = true;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L != host.nativeHandle)
            host.nativeApi.nativeSetScaleLevel(host.nativeHandle, scaleLevel, animate);
    }
}

/*
 * GL-queue task that reorders two native map elements so that elementId sits above targetId. The
 * draw step does nothing while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class BringElementAboveTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int elementId;
    final int targetId;

    public BringElementAboveTask(MapNativeHost host, int elementId, int targetId) {
        this.host = host;
        this.elementId = elementId;
        this.targetId = targetId;
    }

    @Override
    public final void draw(GL10 gl) {
        // The GL10 argument is unused; only the handle decides whether the native call runs.
        if (0L == host.nativeHandle)
            return;
        host.nativeApi.nativeBringElementAbove(host.nativeHandle, elementId, targetId);
    }
}

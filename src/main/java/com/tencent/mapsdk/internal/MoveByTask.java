/*
 * GL-queue task that shifts the map by the float offsets dx and dy through native code. The call
 * is skipped while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

final class MoveByTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final float dx;
    final float dy;
    final boolean animate;

    MoveByTask(MapNativeHost host, float dx, float dy) {
        this.host = host;
        this.dx = dx;
        this.dy = dy;
        // No constructor parameter sets this flag, so every move is unanimated.
        this.animate = false;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L != host.nativeHandle)
            host.nativeApi.nativeMoveBy(host.nativeHandle, dx, dy, animate);
    }
}

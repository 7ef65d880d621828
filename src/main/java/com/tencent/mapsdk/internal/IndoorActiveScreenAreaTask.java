/*
 * GL-queue task that passes a screen rectangle to the native indoor active-area setter as four
 * float edges (left, top, right, bottom). It acts only while host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class IndoorActiveScreenAreaTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final float left;
    final float top;
    final float right;
    final float bottom;

    public IndoorActiveScreenAreaTask(MapNativeHost host, float left, float top, float right, float bottom) {
        this.host = host;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void draw(GL10 gl) {
        // The edges are passed unchecked, so their ordering is left to the caller and to native
        // code.
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetIndoorActiveScreenArea(host.nativeHandle, left, top, right, bottom);
    }
}

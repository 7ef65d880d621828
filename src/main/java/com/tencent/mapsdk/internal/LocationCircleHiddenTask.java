/*
 * GL-queue task that hides or shows the location circle through a native call. It is applied
 * during draw only when host.nativeHandle is non-zero.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class LocationCircleHiddenTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final boolean hidden;

    public LocationCircleHiddenTask(MapNativeHost host, boolean hidden) {
        this.host = host;
        this.hidden = hidden;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetLocationCircleHidden(host.nativeHandle, hidden);
    }
}

/*
 * GL-queue task that passes a compass image name to native code. It runs only when
 * host.nativeHandle is non-zero; otherwise the name is dropped.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class CompassImageTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final String imageName;

    public CompassImageTask(MapNativeHost host, String imageName) {
        this.host = host;
        this.imageName = imageName;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetCompassImage(host.nativeHandle, imageName);
    }
}

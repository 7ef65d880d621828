/*
 * GL-queue task that asks native code to load a KML file from the stored path. The draw step
 * returns without loading while host.nativeHandle is 0, and the path is passed unchecked.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 加载KML文件
 */

public final class KmlFileLoadTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final String filePath;

    public KmlFileLoadTask(MapNativeHost host, String filePath) {
        this.host = host;
        this.filePath = filePath;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle == 0L)
            return;
        host.nativeApi.nativeMapLoadKMLFile(host.nativeHandle, filePath);
    }
}

/*
 * GL-queue task that turns picking of indoor buildings on or off in native code. The setting is
 * applied during draw only while host.nativeHandle is non-zero and is otherwise discarded.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 设置室内建筑是否可点选
 */

public final class IndoorBuildingPickTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final boolean enabled;

    public IndoorBuildingPickTask(MapNativeHost host, boolean enabled) {
        this.host = host;
        this.enabled = enabled;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetIndoorBuildingPickEnabled(host.nativeHandle, enabled);
    }
}

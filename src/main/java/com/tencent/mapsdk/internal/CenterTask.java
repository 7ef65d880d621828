package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;

import javax.microedition.khronos.opengles.GL10;

/**
 * 设置地图中心点
 */

public final class CenterTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final GeoPoint center;

    public CenterTask(MapNativeHost host, GeoPoint center) {
        this.host = host;
        this.center = center;
    }

    @Override
    public final void draw(GL10 gl) {
        // Like the other tasks, this returns only when the native handle is not set.
        if (0L == host.nativeHandle)
            return;
        // Always recenters without animation.
        host.nativeApi.nativeSetCenter(host.nativeHandle, center, false);
    }
}

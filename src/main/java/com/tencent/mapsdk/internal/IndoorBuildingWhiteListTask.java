/*
 * GL-queue task that hands an array of strings to native code as the whitelist of indoor buildings
 * to show. The array reference is passed as given, and nothing happens while host.nativeHandle is
 * 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 室内建筑白名单类
 */

public final class IndoorBuildingWhiteListTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final String[] whiteList;

    public IndoorBuildingWhiteListTask(MapNativeHost host, String[] whiteList) {
        this.host = host;
        this.whiteList = whiteList;
    }

    @Override
    public final void draw(GL10 gl) {
        if (host.nativeHandle != 0L)
            host.nativeApi.nativeSetShowIndoorBuildingWhiteList(host.nativeHandle, whiteList);
    }
}

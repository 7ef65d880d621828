/*
 * GL-queue task that hides or shows a set of icons by id through a single native call. The call is
 * skipped while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class IconsHiddenTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int[] iconIds;
    final int idCount;
    final boolean hidden;

    public IconsHiddenTask(MapNativeHost host, int[] iconIds, int idCount, boolean hidden) {
        this.host = host;
        this.iconIds = iconIds;
        this.idCount = idCount;
        this.hidden = hidden;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L == host.nativeHandle)
            return;
        // idCount is passed alongside the array, so native code is told how many entries of
        // iconIds to use instead of relying on the array length.
        host.nativeApi.nativeSetIconsHidden(host.nativeHandle, iconIds, idCount, hidden);
    }
}

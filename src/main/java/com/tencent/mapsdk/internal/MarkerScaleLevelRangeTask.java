/*
 * GL-queue task that limits one marker, chosen by id, to a range of scale levels from minLevel to
 * maxLevel through native code.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

/**
 * 标记缩放级别范围
 */

public final class MarkerScaleLevelRangeTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int markerId;
    final int minLevel;
    final int maxLevel;

    public MarkerScaleLevelRangeTask(MapNativeHost host, int markerId, int minLevel, int maxLevel) {
        this.host = host;
        this.markerId = markerId;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
    }

    @Override
    public final void draw(GL10 gl) {
        // The call is skipped while host.nativeHandle is 0. The bounds are passed in this order
        // unchecked, so a minLevel above maxLevel reaches native code as is.
        if (0L != host.nativeHandle)
            host.nativeApi.nativeSetMarkerScaleLevelRange(host.nativeHandle, markerId, minLevel, maxLevel);
    }
}

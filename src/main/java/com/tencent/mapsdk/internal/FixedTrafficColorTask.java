/*
 * GL-queue task that sets four traffic color ints in one native call, in the order smooth, slow,
 * jam, severe jam. It does nothing while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class FixedTrafficColorTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int smoothColor;
    final int slowColor;
    final int jamColor;
    final int severeJamColor;

    public FixedTrafficColorTask(MapNativeHost host, int smoothColor, int slowColor, int jamColor, int severeJamColor) {
        this.host = host;
        this.smoothColor = smoothColor;
        this.slowColor = slowColor;
        this.jamColor = jamColor;
        this.severeJamColor = severeJamColor;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L == host.nativeHandle)
            return;
        // Unlike the style-based traffic color task, the caller picks every color here, and the
        // values reach native code unchanged.
        host.nativeApi.nativeSetTrafficColor(host.nativeHandle, smoothColor, slowColor, jamColor, severeJamColor);
    }
}

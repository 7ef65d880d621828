/*
 * GL-queue task that applies one of three fixed sets of four traffic color ints, chosen by
 * colorStyle. It does nothing while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import javax.microedition.khronos.opengles.GL10;

public final class TrafficColorTask implements GlTaskQueue.GlTask {
    final MapNativeHost host;
    final int colorStyle;

    public TrafficColorTask(MapNativeHost host, int colorStyle) {
        this.host = host;
        this.colorStyle = colorStyle;
    }

    @Override
    public final void draw(GL10 gl) {
        if (0L == host.nativeHandle)
            return;
        // 按样式选择路况颜色
        if (colorStyle == 1) {
            // Style 1 and the fallback set share every value except the third. Any colorStyle
            // other than 1 or 2, such as 0 or 5, takes the last branch.
            host.nativeApi.nativeSetTrafficColor(host.nativeHandle, -14803236, -15611905, -9906011, -16777063);
        } else if (colorStyle == 2) {
            host.nativeApi.nativeSetTrafficColor(host.nativeHandle, -13752731, -14650226, -11635864, -16777063);
        } else {
            host.nativeApi.nativeSetTrafficColor(host.nativeHandle, -14803236, -15611905, -11088785, -16777063);
        }
    }
}

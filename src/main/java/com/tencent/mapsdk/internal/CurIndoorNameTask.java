/*
 * Callback task that returns the name of the indoor place at a GeoPoint, read from native code. It
 * returns null while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;
import com.tencent.map.tools.CallbackRunnable;

public final class CurIndoorNameTask implements CallbackRunnable {
    final MapNativeHost host;
    final GeoPoint point;

    public CurIndoorNameTask(MapNativeHost host, GeoPoint point) {
        this.host = host;
        this.point = point;
    }

    private String getCurIndoorName() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetCurIndoorName(host.nativeHandle, point);
    }

    @Override
    public final Object run() {
        // The stored point reference is passed as is, so any change to that GeoPoint before run()
        // is what native code sees.
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetCurIndoorName(host.nativeHandle, point);
    }
}

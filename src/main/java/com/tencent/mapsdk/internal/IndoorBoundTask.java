/*
 * Callback task that returns the indoor bounds as an android.graphics.Rect obtained from native
 * code. It returns null while host.nativeHandle is 0, and no native call is made in that case.
 */
package com.tencent.mapsdk.internal;

import android.graphics.Rect;

import com.tencent.map.tools.CallbackRunnable;

public final class IndoorBoundTask implements CallbackRunnable {
    final MapNativeHost host;

    public IndoorBoundTask(MapNativeHost host) {
        this.host = host;
    }

    private Rect getIndoorBound() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetIndoorBound(host.nativeHandle);
    }

    @Override
    public final Object run() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetIndoorBound(host.nativeHandle);
    }
}

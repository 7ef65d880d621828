/*
 * Callback task that returns the floor names of the current indoor building as a String array read
 * from native code. It returns null while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class IndoorFloorNamesTask implements CallbackRunnable {
    final MapNativeHost host;

    public IndoorFloorNamesTask(MapNativeHost host) {
        this.host = host;
    }

    private String[] getFloorNames() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetIndoorFloorNames(host.nativeHandle);
    }

    @Override
    public final Object run() {
        return 0L == host.nativeHandle ? null : host.nativeApi.nativeGetIndoorFloorNames(host.nativeHandle);
    }
}

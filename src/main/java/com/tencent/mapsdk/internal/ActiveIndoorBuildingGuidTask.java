/*
 * Callback task that returns the GUID string of the active indoor building, read through
 * host.nativeApi. While host.nativeHandle is 0 it returns null and makes no native call.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class ActiveIndoorBuildingGuidTask implements CallbackRunnable {
    final MapNativeHost host;

    public ActiveIndoorBuildingGuidTask(MapNativeHost host) {
        this.host = host;
    }

    private String getActiveBuildingGuid() {
        return host.nativeHandle == 0L ? null : host.nativeApi.nativeGetActiveIndoorBuildingGUID(host.nativeHandle);
    }

    @Override
    public final Object run() {
        // The handle is read when run() is called, not when the task is built.
        return host.nativeHandle == 0L ? null : host.nativeApi.nativeGetActiveIndoorBuildingGUID(host.nativeHandle);
    }
}

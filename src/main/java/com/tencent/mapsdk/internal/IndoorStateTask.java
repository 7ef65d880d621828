/*
 * Callback task that collects the indoor state in one pass and returns it as a ResourceInfo. The
 * state holds the active building GUID, the indoor name at a given point, the floor names and the
 * current floor id.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.lib.models.GeoPoint;
import com.tencent.map.tools.CallbackRunnable;

public final class IndoorStateTask implements CallbackRunnable {
    final MapNativeHost host;
    final GeoPoint point;

    public IndoorStateTask(MapNativeHost host, GeoPoint point) {
        this.host = host;
        this.point = point;
    }

    private ResourceInfo getIndoorState() {
        // Same guard as run(): a 0 handle gives null and skips all four native reads.
        if (0L == host.nativeHandle)
            return null;
        String nativeGetActiveIndoorBuildingGUID = host.nativeApi.nativeGetActiveIndoorBuildingGUID(host.nativeHandle);
        String nativeGetCurIndoorName = host.nativeApi.nativeGetCurIndoorName(host.nativeHandle, point);
        int nativeGetIndoorCurrentFloorId = host.nativeApi.nativeGetIndoorCurrentFloorId(host.nativeHandle);
        String[] nativeGetIndoorFloorNames = host.nativeApi.nativeGetIndoorFloorNames(host.nativeHandle);
        return new ResourceInfo(nativeGetActiveIndoorBuildingGUID, nativeGetCurIndoorName, nativeGetIndoorFloorNames, nativeGetIndoorCurrentFloorId);
    }

    @Override
    public final Object run() {
        // With no handle the whole result is null, not a ResourceInfo with empty fields.
        if (0L == host.nativeHandle)
            return null;
        // These are four separate native calls made in this order. host.nativeHandle is read again
        // for each one, and no lock is held across them.
        String nativeGetActiveIndoorBuildingGUID = host.nativeApi.nativeGetActiveIndoorBuildingGUID(host.nativeHandle);
        String nativeGetCurIndoorName = host.nativeApi.nativeGetCurIndoorName(host.nativeHandle, point);
        int nativeGetIndoorCurrentFloorId = host.nativeApi.nativeGetIndoorCurrentFloorId(host.nativeHandle);
        String[] nativeGetIndoorFloorNames = host.nativeApi.nativeGetIndoorFloorNames(host.nativeHandle);
        // The constructor argument order differs from the read order: the floor names come before
        // the floor id.
        ResourceInfo resourceInfo = new ResourceInfo(nativeGetActiveIndoorBuildingGUID, nativeGetCurIndoorName, nativeGetIndoorFloorNames, nativeGetIndoorCurrentFloorId);
        return resourceInfo;
    }
}

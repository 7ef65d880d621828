/*
 * Callback task that passes a byte buffer of traffic data and its length to native code, and
 * returns the native int result as an Integer.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class TrafficDataRefreshTask implements CallbackRunnable {
    final MapNativeHost host;
    final byte[] data;
    final int dataLength;
    final boolean firstOption;
    final boolean secondOption;

    public TrafficDataRefreshTask(MapNativeHost host, byte[] data, int dataLength) {
        this.host = host;
        this.data = data;
        this.dataLength = dataLength;
        this.firstOption = true;
        // Both flags are fixed by the constructor, true then false, and are passed in that order.
        this.secondOption = false;
    }

    @Override
    public final Object run() {
        return refreshTrafficData();
    }

    private Integer refreshTrafficData() {
        // Holding host.lock stops the handle check and the native call from interleaving with any
        // other code that synchronizes on the same lock.
        synchronized (host.lock) {
            if (host.nativeHandle == 0L)
                return Integer.valueOf(-1);
            return host.nativeApi.nativeRefreshTrafficData(host.nativeHandle, data, dataLength, firstOption, secondOption);
        }
    }
}

/*
 * Callback task that asks native code whether the named city has traffic. It returns the native
 * int boxed as an Integer, and returns 0 while host.nativeHandle is 0.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

public final class CityHasTrafficTask implements CallbackRunnable {
    final MapNativeHost host;
    final String cityName;

    public CityHasTrafficTask(MapNativeHost host, String cityName) {
        this.host = host;
        this.cityName = cityName;
    }

    private Integer isCityHasTraffic() {
        return host.nativeHandle == 0L ? 0 : host.nativeApi.nativeIsCityHasTraffic(host.nativeHandle, cityName);
    }

    @Override
    public final Object run() {
        // A result of 0 cannot tell a missing handle apart from a native answer of 0.
        return host.nativeHandle == 0L ? 0 : host.nativeApi.nativeIsCityHasTraffic(host.nativeHandle, cityName);
    }
}

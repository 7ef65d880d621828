// Stand-in for the Tencent location SDK's LocSdkJni (the native location core). Written from its callers. The native library
// cannot load here, so the core is unavailable: options are accepted and dropped, startup and shutdown do nothing.
package com.tencent.tencentmap.lbssdk.service;

public final class LocSdkJni {
    private LocSdkJni() {
    }

    public static void setLocationOption(String key, String value) {
    }

    public static void startupLocation() {
    }

    public static void shutdownLocation() {
    }
}

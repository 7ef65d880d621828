// Stand-in for the Tencent QAPM SDK's DeviceUtil: device checks. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

public class DeviceUtil {
    /** Whether the ANR watchdog can run on this device (always). */
    public static boolean isDeviceSupported() {
        return true;
    }
}

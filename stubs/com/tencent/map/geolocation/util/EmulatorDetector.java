// Stand-in for the Tencent location SDK's EmulatorDetector (a device's helper): whether the app runs on an emulator, from the build properties. Written from its callers.
package com.tencent.map.geolocation.util;

import android.os.Build;

public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static boolean detect() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || product.contains("sdk_gphone") || product.equals("sdk") || product.contains("emulator");
    }
}

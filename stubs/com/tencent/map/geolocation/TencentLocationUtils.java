// Stand-in for the Tencent location SDK's TencentLocationUtils (a device's helper): the GPS check. Written from its callers.
package com.tencent.map.geolocation;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

public final class TencentLocationUtils {
    private TencentLocationUtils() {
    }

    /** Whether the device has a GPS receiver. */
    public static boolean isSupportGps(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            return true;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }
}

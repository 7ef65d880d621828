// Stand-in for the Tencent location SDK's TencentExtraKeys (a device's helper): the shared context,
// the mock-location switches and the WGS-84 -> GCJ-02 conversion (the public offset formula, real
// math). Written from its callers.
package com.tencent.map.geolocation.internal;

import android.content.Context;
import android.provider.Settings;

import com.tencent.map.geolocation.TencentLocation;

public final class TencentExtraKeys {
    private static volatile Context sContext;
    private static volatile boolean sMockLocationFilter;

    private TencentExtraKeys() {
    }

    public static void setContext(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getScontext() {
        return sContext;
    }

    /** When on, the location manager drops fixes that come from a mock provider. */
    public static void enableMockLocationFilter(boolean enable) {
        sMockLocationFilter = enable;
    }

    public static boolean isMockLocationFilterEnabled() {
        return sMockLocationFilter;
    }

    /**
     * 1 when the device lets apps feed mock locations (the developer setting is on), else 0.
     */
    public static int isInsIllegalApp(Context context) {
        Context c = context != null ? context : sContext;
        if (c == null) {
            return 0;
        }
        try {
            String mock = Settings.Secure.getString(c.getContentResolver(), "mock_location");
            return mock != null && !"0".equals(mock) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The query the SDK sent for a fix; the device stand-in sends none, so it is empty. */
    public static String getRawQuery(TencentLocation location) {
        return "";
    }

    /**
     * Converts src {latitude, longitude} in WGS-84 to dest {latitude, longitude} in GCJ-02.
     * Points outside China are copied unchanged. Returns false on bad arrays.
     */
    public static boolean wgs84ToGcj02(double[] src, double[] dest) {
        if (src == null || dest == null || src.length < 2 || dest.length < 2) {
            return false;
        }
        double lat = src[0];
        double lng = src[1];
        if (outOfChina(lat, lng)) {
            dest[0] = lat;
            dest[1] = lng;
            return true;
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        dest[0] = lat + dLat;
        dest[1] = lng + dLng;
        return true;
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}

/*
 * Reads the connected Wi-Fi access point's BSSID, RSSI and SSID, and keeps the last result in a
 * static cache for 10 seconds. A result is produced only when both system services exist, Wi-Fi is
 * connected and the BSSID passes a zero-count check. Every failing path clears the cache and
 * returns null, and clearCache makes the next call read fresh values.
 */
package app.beacon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiUtil {
    private static WifiInfo2 cachedWifiInfo;

    /**
     * Uses the context held by AppContext.
     */
    public static WifiInfo2 getWifiInfo() {
        return getWifiInfo(AppContext.getContext());
    }

    @Deprecated
    public static WifiInfo2 getWifiInfo(Context context) {
        try {
            // The WifiManager always comes from AppContext's application context. The context
            // argument is used only for the ConnectivityManager, so a null context makes the call
            // return null.
            WifiManager wifiManager = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            ConnectivityManager connectivityManager;
            if (context == null) {
                connectivityManager = null;
            } else {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (wifiManager != null && connectivityManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                boolean invalidBssid = true;
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (connectionInfo != null && networkInfo != null && networkInfo.isConnected()) {
                    WifiInfo2 cached = cachedWifiInfo;
                    // cached result stays valid for 10 seconds
                    if (cached != null && System.currentTimeMillis() - cached.elapsedMillis <= 10000L) {
                        return cachedWifiInfo;
                    }
                    String bssid = connectionInfo.getBSSID();
                    if (bssid != null) {
                        // a BSSID made up mostly of zeros is treated as invalid
                        int zeroCount = 0;
                        for (int index = 0; index < bssid.length(); index++) {
                            if (bssid.charAt(index) == '0') {
                                zeroCount++;
                            }
                        }
                        // Ten or more '0' characters reject the BSSID: 02:00:00:00:00:00 has 11
                        // and is rejected, while a4:12:30:5c:7e:01 has 2 and is kept. A null BSSID
                        // is also rejected.
                        if (zeroCount < 10) {
                            invalidBssid = false;
                        }
                    }
                    if (invalidBssid) {
                        cachedWifiInfo = null;
                        return null;
                    }
                    WifiInfo2 wifiInfo = new WifiInfo2();
                    wifiInfo.bssid = bssid;
                    wifiInfo.rssi = connectionInfo.getRssi();
                    wifiInfo.ssid = connectionInfo.getSSID();
                    wifiInfo.elapsedMillis = System.currentTimeMillis();
                    cachedWifiInfo = wifiInfo;
                    return wifiInfo;
                }
                cachedWifiInfo = null;
                return null;
            }
            cachedWifiInfo = null;
            return null;
        } catch (Throwable t) {
            // Any exception is logged and null is returned, with the cache left as it was.
            Logger2.logException("WifiUtil", "WifiUtil", t);
            return null;
        }
    }

    public static void clearCache() {
        cachedWifiInfo = null;
    }
}

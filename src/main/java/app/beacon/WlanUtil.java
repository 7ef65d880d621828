/*
 * Static Wi-Fi queries that never throw. Each looks up a system service, and a missing service,
 * missing data or any Throwable gives a fixed fallback of false or -127.
 */
package app.beacon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi state.
 */
public final class WlanUtil {
    private WlanUtil() {
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            // Catching Throwable also turns a SecurityException from a missing permission into
            // false.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm != null && wm.isWifiEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * RSSI of the connected access point; -127 when not connected.
     */
    public static int getRssi(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // -127 comes back when the manager or its connection info is null, or when the call
            // throws. Otherwise the reported RSSI is returned as is.
            return wm == null || wm.getConnectionInfo() == null ? -127 : wm.getConnectionInfo().getRssi();
        } catch (Throwable t) {
            return -127;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        try {
            // Unlike the other two methods, this one uses the given context directly and looks up
            // the Wi-Fi network type through the deprecated NetworkInfo API.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info != null && info.isConnected();
        } catch (Throwable t) {
            return false;
        }
    }
}

// Stand-in for the Tencent QAPM SDK's NetworkWatcher: the phone's network and operator. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qapmsdk.base.meta.BaseInfo;

public class NetworkWatcher {
    public static final NetworkWatcher INSTANCE = new NetworkWatcher();

    public String getOperator() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseInfo.app.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getNetworkOperatorName();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public NetworkType getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) BaseInfo.app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NetworkType.NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
        } catch (RuntimeException e) {
            return NetworkType.UNKNOWN;
        }
    }
}

/*
 * Supplies a device identifier for the download module, preferring the telephony device ID and
 * falling back to the Wi-Fi MAC address. The context is taken from ContextHolder once at class
 * load. The first non-empty identifier is cached in a static field so later calls skip the system
 * services.
 */
package com.tencent.download.global;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.download.core.log.DownloadLog;
import com.tencent.download.module.log.Logger2;
import com.tencent.easyearn.common.logic.ContextHolder;

public class Global {
    private static Context context = ContextHolder.getAppContext();
    private static String cachedDeviceId = "";

    public static String getDeviceId() {
        String id = null;
        if(!TextUtils.isEmpty(cachedDeviceId)) {
            id = cachedDeviceId;
        } else {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Throwable e) {
                Logger2.e(Global.class.getSimpleName(), "read deviceid error!", e);
                // An exception from the telephony lookup returns this fixed string without caching
                // it, so the next call tries again.
                return "no_deviceid";
            }
            // When telephony gives nothing, the MAC address is tried; if that is also null or
            // empty the cache stays empty, this call returns an empty string and the next call
            // retries.
            cachedDeviceId = TextUtils.isEmpty(id) ? getMacAddress() : id;
            DownloadLog.INSTANCE.d(Global.class.getSimpleName(), "deviceid:" + cachedDeviceId);

            if(TextUtils.isEmpty(cachedDeviceId)){
                id = "";
            }else {
                id = cachedDeviceId;
            }
        }

        return id;
    }

    public static String getMacAddress() {
        String id = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                id = info.getMacAddress();
            }
        } catch (Exception e) {
            Logger2.e(Global.class.getSimpleName(), "read mac error!", e);
        }

        return id;
    }
}

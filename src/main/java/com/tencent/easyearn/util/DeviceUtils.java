/*
 * Returns device identifiers and properties, caching most in static fields on Constants so later
 * calls skip the lookup. The device id, phone model and Android id are also stored in preferences
 * and survive restarts. Device ids come from the Beacon SDK's Qimei, which getDeviceId keeps in
 * its own "sysCacheMap" preferences. OS version, brand and MAC address stay only in memory for the
 * process lifetime.
 */
package com.tencent.easyearn.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.PreferenceData;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return getDeviceId(context, "");
    }

    /**
     * Keeps the id in memory only; an empty Qimei is not cached, so the next call asks Beacon
     * again.
     */
    public static String getDeviceIdNew(Context context) {
        if (!TextUtils.isEmpty(Constants.sDeviceId)) {
            return Constants.sDeviceId;
        }

        if (TextUtils.isEmpty(Constants.sDeviceId)) {
            Constants.sDeviceId = getBeaconQimei();
        }
        return Constants.sDeviceId;
    }

    /**
     * A stored id wins over headIdentify on later calls; for example headIdentify "A" and Qimei
     * "Q" store and return "AQ". If Qimei is empty nothing is saved and just headIdentify is
     * returned, so a later call retries.
     */
    public static String getDeviceId(Context context, String headIdentify) {
        String deviceId = getCacheDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        StringBuilder str = new StringBuilder();
        str.append(headIdentify);
        deviceId = getBeaconQimei();
        if (!TextUtils.isEmpty(deviceId)) {
            str.append(deviceId);
            saveDeviceId(context, str.toString());
        }
        return str.toString();
    }

    private static void saveDeviceId(Context context, String UUID) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("uuid", UUID);
        // commit writes synchronously, so the id is on disk before getDeviceId returns.
        editor.commit();
    }

    private static String getCacheDeviceId(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
        String uuid = "";
        if (mySharedPreferences != null) {
            uuid = mySharedPreferences.getString("uuid", "");
        }

        return uuid;
    }

    /**
     * Prefers the Qimei already held by BeaconUtil and only asks BeaconReport when that is empty.
     */
    public static String getBeaconQimei() {
        String qimei = BeaconUtil.getQimei();
        if (!TextUtils.isEmpty(qimei)) {
            return qimei;
        }

        return BeaconReport.getInstance().getQimei("YOUR_BEACON_APP_KEY").getQimei36();
    }

    /**
     * Looks up in order: memory, the "phone_model" preference, then Build.MODEL, which is saved so
     * later runs read the stored value.
     */
    public static String getPhoneModel() {
        if (!TextUtils.isEmpty(Constants.sPhoneModel)) {
            return Constants.sPhoneModel;
        }

        String model = PreferenceData.getString(ContextHolder.getAppContext(), "phone_model", "");
        if (!TextUtils.isEmpty(model)) {
            Constants.sPhoneModel = model;
            return Constants.sPhoneModel;
        }

        Constants.sPhoneModel = Build.MODEL;
        PreferenceData.putString(ContextHolder.getAppContext(), "phone_model", Constants.sPhoneModel);
        return Constants.sPhoneModel;
    }

    public static String getOSVersion() {
        try {
            if (!TextUtils.isEmpty(Constants.sOSVersion)) {
                return Constants.sOSVersion;
            }
            Constants.sOSVersion = Build.VERSION.RELEASE;
            return Constants.sOSVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same memory, preference, system order as getPhoneModel; the system value is lower-cased
     * before caching. When Settings returns null, whatever sAndroidId held is what gets stored and
     * returned.
     */
    public static String getAndroidID(Context context) {
        if (!TextUtils.isEmpty(Constants.sAndroidId)) {
            return Constants.sAndroidId;
        }

        String head = PreferenceData.getString(ContextHolder.getAppContext(), "android_id", "");
        if (!TextUtils.isEmpty(head)) {
            Constants.sAndroidId = head;
            return Constants.sAndroidId;
        }

        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            if (null != androidId) {
                Constants.sAndroidId = androidId.toLowerCase();
            }
            PreferenceData.putString(ContextHolder.getAppContext(), "android_id", Constants.sAndroidId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return Constants.sAndroidId;
    }

    /**
     * The "unknown" fallback is non-empty, so it is cached too and the lookup is not retried in
     * this process.
     */
    public static String getMacAddress() {
        if (!TextUtils.isEmpty(Constants.sMacAddress)) {
            return Constants.sMacAddress;
        }

        if (TextUtils.isEmpty(Constants.sMacAddress)) {
            Constants.sMacAddress = getMacAddressInternal();
        }
        return Constants.sMacAddress;
    }

    /**
     * Reads only the interface named "wlan0" and skips it if it has no hardware address.
     */
    private static String getMacAddressInternal() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface anInterface : interfaces) {
                if (anInterface == null) {
                    continue;
                }

                if (TextUtils.isEmpty(anInterface.getName())) {
                    continue;
                }

                if ("wlan0".equalsIgnoreCase(anInterface.getName())) {
                    byte[] address = anInterface.getHardwareAddress();

                    if (address == null || address.length <= 0) {
                        continue;
                    }

                    StringBuilder builder = new StringBuilder();
                    for (byte aAddress : address) {
                        // Formatter treats a byte as unsigned for %X, so byte -1 becomes "FF";
                        // bytes 0x0A and -1 end up as "0A:FF" after the trailing colon is removed.
                        builder.append(String.format("%02X:", aAddress));
                    }

                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    return builder.toString();
                }

            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Reached when no wlan0 address was found or listing interfaces threw SocketException.
        return "unknown";
    }

    public static String getPhoneBand() {
        try {
            if (!TextUtils.isEmpty(Constants.sPhoneBand)) {
                return Constants.sPhoneBand;
            }
            Constants.sPhoneBand = Build.BRAND;
            return Constants.sPhoneBand;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

/*
 * Reads telephony identifiers through TelephonyManager and build properties through
 * android.os.Build. collectDeviceInfo packs one device ID, one subscriber ID, model, release and
 * SDK level into a DeviceInfo and marks it not prepared. getImei returns only the device ID. Both
 * methods call getDeviceId, which throws SecurityException without the phone-state permission;
 * LocationErrorManager catches that around getImei.
 */
package com.tencent.easyearn.confirm.logic;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class DeviceUtil {

    /**
     * 采集设备信息
     */
    public DeviceInfo collectDeviceInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        DeviceInfo deviceInfo = new DeviceInfo();
        String deviceId = telephonyManager.getDeviceId();
        String subscriberId = telephonyManager.getSubscriberId();
        // Each list receives exactly one entry per call, and a null ID is stored as an empty
        // string, so index 0 is present and non-null.
        deviceInfo.getDeviceIds().add(deviceId != null ? deviceId : "");
        deviceInfo.subscriberIds.add(subscriberId != null ? subscriberId : "");

        deviceInfo.model = Build.MODEL;
        deviceInfo.release = Build.VERSION.RELEASE;
        deviceInfo.sdkInt = Build.VERSION.SDK_INT;
        deviceInfo.setPrepared(false);
        return deviceInfo;
    }

    public String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return (imei == null ? "" : imei);
    }

    /**
     * Non-static inner class, so an instance needs an enclosing DeviceUtil, as collectDeviceInfo
     * provides by creating it inside an instance method.
     */
    public class DeviceInfo {
        private ArrayList<String> deviceIds = new ArrayList<String>();
        private ArrayList<String> subscriberIds = new ArrayList<String>();
        private boolean prepared;
        private String model;
        private String release;
        private int sdkInt;

        public ArrayList<String> getDeviceIds() {
            return deviceIds;
        }

        public void setPrepared(boolean prepared) {
            this.prepared = prepared;
        }

        public String getModel() {
            return model;
        }

        public String getRelease() {
            return release;
        }

        public int getSdkInt() {
            return sdkInt;
        }
    }
}

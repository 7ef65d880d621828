/*
 * Reads phone identity data. getDeviceInfo checks READ_PHONE_STATE and, when it is granted, fills
 * a DeviceInfo with one device id, one subscriber id, the model and the OS release. getDeviceId2
 * returns only the device id and makes no permission check of its own. DeviceInfo is an inner
 * class, so each instance belongs to a DeviceUtil.
 */
package com.tencent.easyearn.route.logic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class DeviceUtil {

    public DeviceInfo getDeviceInfo(Context context) {

        DeviceInfo info;
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without the permission, the result has empty id lists and a null model and release.
            info = new DeviceInfo();
        } else {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context
                    .TELEPHONY_SERVICE);

            info = new DeviceInfo();
            String id = tm.getDeviceId();
            String sd = tm.getSubscriberId();
            // A null id becomes an empty string, so each list holds exactly one entry here.
            info.deviceIds.add(id != null ? id : "");
            info.subscriberIds.add(sd != null ? sd : "");
            info.model = Build.MODEL;
            info.release = Build.VERSION.RELEASE;
            info.setComplete(false);
        }

        return info;
    }

    /**
     * The platform throws SecurityException when READ_PHONE_STATE is missing, and
     * LocationErrorManager catches it.
     */
    public String getDeviceId2(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context
                .TELEPHONY_SERVICE);
        String id =  tm.getDeviceId();
        return (id != null ? id : "");
    }

    public class DeviceInfo {
        // IMEI
        private ArrayList<String> deviceIds;
        // IMSI
        private ArrayList<String> subscriberIds;

        private boolean complete;

        private String model;
        private String release;

        public DeviceInfo() {
            deviceIds = new ArrayList<>();
            subscriberIds = new ArrayList<>();
        }

        /**
         * Returns the live list, so changes made by the caller alter this info.
         */
        public ArrayList<String> getDeviceIds() {
            return deviceIds;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public ArrayList<String> getSubscriberIds() {
            return subscriberIds;
        }

        public boolean isComplete() {
            return complete;
        }

        public String getModel() {
            return model;
        }

        public String getRelease() {
            return release;
        }
    }
}

/*
 * Reads phone identifiers and basic device data through TelephonyManager, gated on the
 * READ_PHONE_STATE permission. getDeviceIMEI returns a single ID string. getDeviceInfo fills a
 * DeviceInfo holder with ID lists, the phone model and the OS release. Both return empty values
 * rather than null when the permission is missing or an ID is absent.
 */
package com.tencent.routebase.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.easyearn.util.DeviceUtils;

import java.util.ArrayList;

public class DeviceUtil {
    /**
     * Returns an empty string when the permission is missing, when the ID is null or empty, or
     * when any exception is thrown while reading it.
     */
    public static String getDeviceIMEI(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();

            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }

            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * An instance method, because DeviceInfo is an inner class. Unlike getDeviceIMEI, it does not
     * catch exceptions from TelephonyManager.
     */
    public DeviceInfo getDeviceInfo(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission every field keeps its default: empty lists, empty strings and
            // isRoot false.
            return new DeviceUtil.DeviceInfo();
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DeviceInfo deviceInfo = new DeviceInfo();

        String imei = tm.getDeviceId();
        String imsi = tm.getSubscriberId();
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }

        // getIMEIs returns the live list, so this adds straight into the holder. Each list ends up
        // with exactly one entry, which may be an empty string.
        deviceInfo.getIMEIs().add(imei);

        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }

        deviceInfo.getIMSIs().add(imsi);

        deviceInfo.setPhoneModel(DeviceUtils.getPhoneModel());
        deviceInfo.setOs(Build.VERSION.RELEASE);
        // isRoot is set to false unconditionally. No root check runs.
        deviceInfo.setIsRoot(false);

        return deviceInfo;
    }

    /**
     * A plain mutable holder. The setters replace the lists outright, and the getters hand out the
     * lists themselves rather than copies.
     */
    public class DeviceInfo {
        private ArrayList<String> IMEIs = new ArrayList<>();
        private ArrayList<String> IMSIs = new ArrayList<>();
        private String phoneModel = "";
        private String os = "";
        private boolean isRoot;

        public ArrayList<String> getIMEIs() {
            return IMEIs;
        }

        public void setIMEIs(ArrayList<String> IMEIs) {
            this.IMEIs = IMEIs;
        }

        public ArrayList<String> getIMSIs() {
            return IMSIs;
        }

        public void setIMSIs(ArrayList<String> IMSIs) {
            this.IMSIs = IMSIs;
        }

        public boolean isRoot() {
            return isRoot;
        }

        public void setIsRoot(boolean isRoot) {
            this.isRoot = isRoot;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "IMEIs=" + IMEIs +
                    ", IMSIs=" + IMSIs +
                    ", phoneModel='" + phoneModel + '\'' +
                    ", os='" + os + '\'' +
                    ", isRoot=" + isRoot +
                    '}';
        }
    }
}

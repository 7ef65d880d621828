/*
 * Uploads a location error code with the current coordinates and the device ID, at most once every
 * four hours. reportLocationError first calls shouldReport, which also saves the time of any
 * upload it allows. It then fills a Bundle and hands it to RetrieveDataUserServer.retrieveData.
 */
package com.tencent.easyearn.confirm.logic;

import android.content.Context;
import android.os.Bundle;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.confirm.network.RetrieveDataUserServer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 该管理器负责上传定位异常码和当前位置
 */
public class LocationErrorManager {
    public static void reportLocationError(Context context, int errorCode, LatLng location) {
        if (!shouldReport(context)) {
            LogUtils.log("LocationChange", "not report");
            return;
        }

        RetrieveDataUserServer server = new RetrieveDataUserServer(context);
        // A null location is sent as coordinates 0,0.
        double lat = 0;
        double lng = 0;
        if (location != null) {
            lat = location.latitude;
            lng = location.longitude;
        }
        String imei = "";
        // When the phone-state permission is missing, imei stays empty and the report still goes
        // out.
        try {
            imei = new DeviceUtil().getImei(context);
        } catch (SecurityException e) {
            LogUtils.log("LocationChange", "device id unavailable");
        }
        Bundle args = new Bundle();
        args.putInt("location_errorcode", errorCode);
        // location_x carries latitude and location_y carries longitude.
        args.putDouble("location_x", lat);
        args.putDouble("location_y", lng);
        args.putString("imei", imei);
        server.retrieveData(53, null, args);
        LogUtils.log("LocationChange", "report");
    }

    // 每4小时最多上报一次
    private static boolean shouldReport(Context context) {
        final String KEY_LOCATION_ERROR_UPLOAD_TIME = "location_error_upload_time";
        // With no stored time, the default -1 makes the delta huge, so the first call reports. A
        // call 14340 s after the stored time is not above 14400, so nothing is sent. The time is
        // saved before the upload, so an upload that fails still blocks reports for four hours.
        long lastUploadTime = PreferenceData.getLong(context, KEY_LOCATION_ERROR_UPLOAD_TIME, -1L);
        long now = System.currentTimeMillis();
        long timeDelta = (now - lastUploadTime) / 1000;
        if (timeDelta > 14400) {
            PreferenceData.putLong(context, KEY_LOCATION_ERROR_UPLOAD_TIME, now);
            return true;
        }
        return false;
    }
}

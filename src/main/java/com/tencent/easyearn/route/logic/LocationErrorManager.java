/*
 * Sends location errors to the server at most once every four hours. reportLocationError first
 * asks shouldReportLocationError, which saves the current time in preferences whenever it allows a
 * report. It then builds a Bundle with the error code, coordinates and device id and passes it to
 * RetrieveDataUserServer.fetchData.
 */
package com.tencent.easyearn.route.logic;

import android.content.Context;
import android.os.Bundle;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.route.network.RetrieveDataUserServer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 地图定位错误上报
 */
public class LocationErrorManager {

    public static void reportLocationError(Context context,int errorCode, LatLng latLng){
        if(!shouldReportLocationError(context)){
            LogUtils.log("LocationChange","not report");
        }else{
            RetrieveDataUserServer server = new RetrieveDataUserServer(context);
            // A null position is sent as 0.0, 0.0.
            double lat = 0.0,lng = 0.0;
            if(latLng != null){
                lat = latLng.latitude;
                lng = latLng.longitude;
            }
            String imei = "";
            // Without the phone-state permission the device id call throws, and the report goes
            // out with an empty imei.
            try {
                imei = new DeviceUtil().getDeviceId2(context);
            } catch (SecurityException e) {
                LogUtils.log("LocationChange","device id unavailable");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("location_errorcode",errorCode);
            bundle.putDouble("location_x",lat);
            bundle.putDouble("location_y",lng);
            bundle.putString("imei",imei);
            server.fetchData(53,null,bundle);
            LogUtils.log("LocationChange","report");
        }
    }

    // 距上次上报超过 4 小时才再次上报
    private static boolean shouldReportLocationError(Context context){
        long lastUploadTime = PreferenceData.getLong(context,
                "location_error_upload_time", -1L);
        long currentTime = System.currentTimeMillis();
        // The default of -1 makes the first check pass; after that, more than 14400 seconds must
        // elapse. The time is saved here, before sending, so a request that fails still starts the
        // wait.
        if((currentTime - lastUploadTime)/1000 > 4 * 60 * 60){
            PreferenceData.putLong(context, "location_error_upload_time", currentTime);
            return true;
        }else{
            return false;
        }
    }

}

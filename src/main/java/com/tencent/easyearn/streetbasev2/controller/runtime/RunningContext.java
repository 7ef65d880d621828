/*
 * Runs device checks that decide whether work may continue. For whichever check fails, it shows
 * the user a toast and submits a TITLE_FAKE report. checkEnvironment runs the checks in order
 * (illegal app or root, then mock location, then missing device id) and stops at the first
 * failure, so one call gives at most one toast and one report. Each check can also be called alone
 * and returns true when it fails.
 */
package com.tencent.easyearn.streetbasev2.controller.runtime;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.streetbasev2.controller.log.LogUploader;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

/**
 * 判断当前运行环境是否允许继续执行
 */
public class RunningContext {
    public static boolean checkEnvironment(Context context){

        if (isInsIllegalApp(context)) {

            return false;
        }


        if (isVirtualPositionOpen(context)) {
            return false;
        }

        if(isDeviceNull(context)) {
            return false;
        }

        return true;
    }


    public static boolean isDeviceNull(Context context){

        // An empty or null device id from DeviceUtils counts as a failure.
        if (TextUtils.isEmpty(DeviceUtils.getDeviceIdNew(context))) {
            ToastUtil.toastStr("无法获取到设备id, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "DeviceID获取失败");
            return true;
        }

        return false;
    }
    /**
     * 判断是否安装虚拟定位软件或手机已Root
     */
    public static boolean isInsIllegalApp(Context context) {
        TencentExtraKeys.setContext(context);
        // ret starts at 1, so if the check throws, the device is treated as having a mock-location
        // app installed.
        int ret = 1;
        try {
            ret = TencentExtraKeys.isInsIllegalApp(Constants.APP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(ret == 1) {
            ToastUtil.toastStr("检测到安装虚拟定位软件, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "安装虚拟定位软件");
            return true;
        }

        // Root is only checked when the app check passed, so one call reports at most one of the
        // two.
        if(RootUtils.isDeviceRooted()) {
            ToastUtil.toastStr("检测到手机已Root, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "ROOT");
            return true;
        }

        return false;
    }

    public static boolean isVirtualPositionOpen(Context context) {

        // API 22 and below expose mock location as a secure setting; a missing setting reads as 0,
        // meaning off.
        if (Build.VERSION.SDK_INT <= 22) {
            boolean canMockPosition = (Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1);
            if (canMockPosition) {
                ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
                LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "开启系统虚拟定位");
            }

            return canMockPosition;
        }

        // Newer versions have no such setting, so the check instead tries to register a test GPS
        // provider, which only succeeds if this app is allowed to mock locations.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean canMock = false;
        try {
            LocationProvider old = locationManager.getProvider(LocationManager.GPS_PROVIDER);
            // Copies the real GPS provider's properties when it exists; otherwise it uses fixed
            // GPS-like values.
            if (old != null) {
                locationManager.addTestProvider(old.getName(), old.requiresNetwork(),
                        old.requiresSatellite(),
                        old.requiresCell(), old.hasMonetaryCost(),
                        old.supportsAltitude(), old.supportsSpeed(), old.supportsBearing(),
                        old.getPowerRequirement(), old.getAccuracy());
            } else {
                locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true, false,
                        false, true, true, true,
                        Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
            }

            locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
            locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null,
                    System.currentTimeMillis());
            canMock = true;
        } catch (SecurityException e) {
            canMock = false;
        }

        if (canMock) {
            // 移除测试provider，避免影响真实定位
            try {
                locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                /* ignore */
            }
        }

        if (canMock) {
            ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "开启系统虚拟定位");
        }

        return canMock;
    }
}

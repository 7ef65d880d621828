/*
 * Checks whether the phone may be used for tasks: no mock-location app, no root, mock location off
 * and a device id present. Each failing check shows a toast and reports a TITLE_FAKE log before
 * returning. checkEnvironment chains the checks with && so the first failure stops the rest, and
 * the user sees only one toast.
 */
package com.tencent.easyearn.indoorbase.controller.runtime;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorbase.controller.log.LogUploader;
import com.tencent.easyearn.util.DeviceUtils;
import com.tencent.map.geolocation.internal.TencentExtraKeys;

public class RunningContext {

    public static boolean checkEnvironment(Context context) {
        // Order matters: the app and root checks run first, then mock location, then the device
        // id; each is reached only if the one before passed.
        return !isInsIllegalApp(context) && !isVirtualPositionOpen(context) && !isDeviceNull(context);
    }

    public static boolean isDeviceNull(Context context) {
        String deviceId = DeviceUtils.getDeviceIdNew(context);
        // Both a null and an empty id count as missing.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtil.toastStr("无法获取到设备id, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "DeviceID获取失败");
            return true;
        }
        return false;
    }

    public static boolean isInsIllegalApp(Context context) {
        boolean rst = false;
        TencentExtraKeys.setContext(context);
        try {
            // The library call is treated as a flag where 1 means an illegal app is installed.
            rst = TencentExtraKeys.isInsIllegalApp(Constants.APP) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the library counts as an illegal app, so a failed check blocks
            // work rather than letting it through.
            rst = true;
        }
        if (rst) {
            ToastUtil.toastStr("检测到安装虚拟定位软件, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "安装虚拟定位软件");
            return true;
        }
        // The root check runs only when no illegal app was found, and is reported under its own
        // message.
        if (RootUtils.isDeviceRooted()) {
            ToastUtil.toastStr("检测到手机已Root, 请更换手机作业");
            LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "ROOT");
            return true;
        }
        return false;
    }

    public static boolean isVirtualPositionOpen(Context context) {
        boolean isOpen = false;
        if (Build.VERSION.SDK_INT <= 22) {
            // On API 22 and below the system "allow mock locations" setting is read directly; 1
            // means on, and a missing value defaults to 0 (off).
            isOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;
            if (isOpen) {
                ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
                LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "开启系统虚拟定位");
            }
        } else {
            // On newer APIs, mock location is detected by trying to register a test GPS provider.
            // The call succeeds only if this app is allowed to mock locations, and throws
            // SecurityException otherwise.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                LocationProvider imuLocation = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                if (imuLocation != null) {
                    // The test provider copies the real GPS provider's properties, so the probe
                    // registers under the same name with matching capabilities.
                    locationManager.addTestProvider(imuLocation.getName(), imuLocation.requiresNetwork(), imuLocation.requiresSatellite(), imuLocation.requiresCell(), imuLocation.hasMonetaryCost(), imuLocation.supportsAltitude(), imuLocation.supportsSpeed(),
                            imuLocation.supportsBearing(), imuLocation.getPowerRequirement(), imuLocation.getAccuracy());
                } else {
                    // With no real GPS provider, fixed values are used instead: network and
                    // satellite required, no cell or cost, altitude, speed and bearing supported,
                    // power 3 and accuracy 1.
                    locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true, false, false, true, true, true, 3, 1);
                }
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                // Reached only if no step threw, meaning mock location is allowed for this app.
                isOpen = true;
            } catch (SecurityException e) {
                // Only SecurityException is caught; any other exception from the probe goes up to
                // the caller.
                isOpen = false;
            }
            if (isOpen) {
                // 移除测试定位源
                try {
                    // Removes the probe provider so the check does not leave a fake GPS source
                    // active; a failure here is only printed and does not change the result.
                    locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isOpen) {
                ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
                LogUploader.getInstance().submit(LogUploader.TITLE_FAKE, "开启系统虚拟定位");
            }
        }
        return isOpen;
    }

}

/*
 * Screens the device for location cheating and prompts the user about location access.
 * isInsIllegalOrDualApp first runs a multi-user check, then looks for duplicate installs of this
 * app. It also matches installed packages, gathered by getInstalledAppList, against a
 * comma-separated blacklist from CommonConfigManager. A blacklist hit is reported both to
 * BeaconReporter and, through reportHackBehaviour, to the server. isVirtualPositionOpen reads the
 * mock-location setting on API 22 and below and otherwise probes whether this app may register a
 * GPS test provider. The dialog helpers only show prompts, and their return values reflect state
 * seen before the user answers.
 */
package com.tencent.easyearn.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.tencent.easyearn.common.logic.CommonConfigManager;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.common.logic.beacon.ReportBean;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.common.util.PrivacyPermissionUtil;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.framework.network.InfoResponse;
import com.tencent.easyearn.network.CheatCheckRepo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocationCheckUtil {
    private static final Logger logger = LoggerFactory.getLogger(LocationCheckUtil.class);
    // 判断是否已经安装一些非法软件

    public static final int ILLEGAL_MOCK_APP = 1;
    /**
     * Return codes of isInsIllegalOrDualApp, together with ILLEGAL_MOCK_APP above; APP_CHECK_OK is
     * also what the method returns when any step throws.
     */
    public static final int ILLEGAL_DUAL_APP = 2;
    public static final int APP_CHECK_OK = 0;

    /**
     * Reason text placed in both the beacon map and the server report for a blacklisted package.
     */
    public static final String CHEAT_REASON_FAKE_LOCATION = "illegal fake location app";
    public static final String CHEAT_REASON_VIRTUAL_LOCATION = "system virtual location";

    public static boolean isInsIllegalApp(Context context) {
       return false;
    }

    /**
     * Checks run in a fixed order: user profile first, then one pass over the installed list doing
     * the duplicate check before the blacklist check for each item.
     */
    public static int isInsIllegalOrDualApp(Context context) {
        try {
            // A non-main user profile counts as a dual install before any package listing is done.
            if (!DualCheckUtil.isMainUser(context)) {
                return ILLEGAL_DUAL_APP;
            } else {
                // The blacklist arrives as one comma-separated string, e.g. "a.b,c.d" splits into
                // two names; an empty config leaves blackApps null, so only the duplicate check
                // runs.
                String mockBlackApp = CommonConfigManager.getInstance().getMockBlackApps();
                String blackApps[] = null;
                if (!StringUtil.isEmpty(mockBlackApp)) {
                    blackApps = mockBlackApp.split(",");
                }
                List<InstallAppInfo> apps = getInstalledAppList(context);
                // Counts how often this app's own package appears; a second occurrence means
                // ILLEGAL_DUAL_APP, e.g. the list [own, x, own] returns it on reaching the third
                // item.
                int count = 0;
                // The first qualifying item ends the scan, so whichever of a duplicate or a
                // blacklist hit comes earlier in the list decides the result.
                for (InstallAppInfo info : apps) {
                    if (context.getPackageName().equals(info.packageName)) {
                        count++;
                        if (count > 1) {
                            return ILLEGAL_DUAL_APP;
                        }
                    }
                    if (blackApps != null && blackApps.length > 0) {
                        for (String app : blackApps) {
                            // Empty pieces, as in "a.b,,c.d", are skipped, and the package
                            // comparison ignores case.
                            if (!StringUtil.isEmpty(app) && app.equalsIgnoreCase(info.packageName)) {
                                String appName = "";
                                try {
                                    appName = info.appName;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each hit is reported twice: a beacon event with reason, package
                                // and label, and a server report whose text joins them as
                                // reason:package,label.
                                HashMap<String, String> map = new HashMap<>();
                                map.put("black_reason", LocationCheckUtil.CHEAT_REASON_FAKE_LOCATION);
                                map.put("cheat_app_pkg", app);
                                map.put("cheat_app_name", appName);
                                BeaconReporter.report(ReportBean.getInstance("black_cheat_user", "拉黑作弊用户"), map);
                                reportHackBehaviour(LocationCheckUtil.CHEAT_REASON_FAKE_LOCATION + ":" + app + "," + appName);
                                return ILLEGAL_MOCK_APP;
                            }
                        }
                    }
                }
                return APP_CHECK_OK;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return APP_CHECK_OK;
    }


    /**
     * Has a side effect: a toast is shown whenever the result is true.
     */
    public static boolean isVirtualPositionOpen(Context context) {
        boolean isVirtualOpen = false;
        // On API 22 and below the ALLOW_MOCK_LOCATION secure setting is read directly; a missing
        // value defaults to 0, meaning off.
        if (Build.VERSION.SDK_INT <= 22) {
            isVirtualOpen = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) == 1;
            if (isVirtualOpen) {
                ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
            }
        } else {
            //通过addTestProvider()和setTestProviderEnabled()这两个方法来判断虚拟定位打开状态
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // On newer releases a GPS test provider can only be registered when this app is
            // allowed to mock locations, so success means mocking is on and a SecurityException
            // means it is off.
            try {
                LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                // Copies the real GPS provider's properties when one exists, otherwise registers a
                // provider declaring fine accuracy and high power.
                if (provider != null) {
                    locationManager.addTestProvider(
                            provider.getName(),
                            provider.requiresNetwork(),
                            provider.requiresSatellite(),
                            provider.requiresCell(),
                            provider.hasMonetaryCost(),
                            provider.supportsAltitude(),
                            provider.supportsSpeed(),
                            provider.supportsBearing(),
                            provider.getPowerRequirement(),
                            provider.getAccuracy());
                } else {
                    locationManager.addTestProvider(
                            LocationManager.GPS_PROVIDER,
                            true, true, false, false, true,
                            true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
                }
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                // 模拟位置可用
                isVirtualOpen = true;
            } catch (SecurityException e) {
                // 权限被拒，位置不可用
                isVirtualOpen = false;
            }
            // The probe provider is removed again so a test provider is not left in place of the
            // real GPS one; a failure here is ignored.
            if (isVirtualOpen) {
                try {
                    locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    // 测试器尚未打开的情况下，直接remove触发的异常
                }
            }
            if (isVirtualOpen) {
                ToastUtil.toastStr("检测到开启系统虚拟定位，请关闭虚拟定位或更换手机作业");
            }
        }
        return isVirtualOpen;
    }

    /**
     * Does nothing for a null, finishing or destroyed activity, since no dialog can be shown on
     * it. The confirm button requests the permission only if it is not already held, and both
     * buttons dismiss the dialog.
     */
    public static void requestLocatePermission(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(activity, "开启定位权限", "您需要开启定位权限才能准确匹配领取身边的任务，是否授权开启？");
        dialog.setBtnString("取消", "去授权");
        dialog.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionObject.hasLocatePermissions()) {
                    PermissionObject.applyLocatePermission(activity);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns true only when the GPS provider is enabled. Otherwise it shows a dialog and returns
     * false at once, so the result never reflects what the user does in the dialog. A null
     * activity returns false with no dialog.
     */
    public static boolean checkLocationService(Activity activity) {
        if (activity == null) {
            return false;
        }
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            // No dialog is shown for a finishing or destroyed activity.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
            final CommonDialog dialog = new CommonDialog(activity, "定位服务已关闭", "获取位置信息失败，请打开系统定位服务");
            dialog.setBtnString("取消", "去设置");
            dialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Failure to open location settings, e.g. no activity handling the intent, is
                    // only printed and the dialog still closes.
                    try {
                        //启动设备设置页面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        return false;
    }

    /**
     * Fire-and-forget: the request runs on the io scheduler and its outcome is only logged on the
     * main thread; the caller gets no result.
     */
    public static void reportHackBehaviour(String reportReason) {
        LogUtils.d("CHEAT", "reportHackBehaviour reportReason : " + reportReason);
        CheatCheckRepo.instance().reportHackUser(reportReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("CHEAT", "black list report failure");
                    }

                    @Override
                    public void onNext(InfoResponse infoResponse) {
                        if (infoResponse != null) {
                            LogUtils.d("CHEAT", infoResponse.getCode() + ": " + infoResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * appName stays null when the label cannot be loaded.
     */
    static class InstallAppInfo{
        String packageName;
        String appName;
    }

    // 已安装包列表为空时，退而查询带启动入口的应用
    public static List<InstallAppInfo> getInstalledAppList(Context context){
        // In the normal path there is one entry per installed package. In the launcher fallback
        // there is one entry per launcher activity, so a package with two launcher activities
        // appears twice, which the duplicate count in isInsIllegalOrDualApp would see.
        List<InstallAppInfo> resultList = new ArrayList<>();
        final PackageManager pm = context.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> packages = context.getPackageManager().
                getInstalledPackages(0);
        if(packages == null || packages.size() < 1){
            List<ResolveInfo> resovleInfoList = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // From API 23 MATCH_ALL is passed so the platform does not filter the query results.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                resovleInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
            } else {
                resovleInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            }
            logger.debug("query result:" + resovleInfoList.size());
            for (ResolveInfo info: resovleInfoList) {
                InstallAppInfo appInfo = new InstallAppInfo();
                // Each fallback entry takes the package name of its launcher activity.
                appInfo.packageName = info.activityInfo.packageName;
                try {
                    appInfo.appName = info.loadLabel(pm).toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                resultList.add(appInfo);
            }
        }else{
            logger.debug("getInstalledPackages result:" + packages.size());
            for (PackageInfo info : packages) {
                InstallAppInfo appInfo = new InstallAppInfo();
                appInfo.packageName = info.packageName;
                try {
                    appInfo.appName = info.applicationInfo.loadLabel(pm).toString();
                }catch (Exception e){
                    e.printStackTrace();
                }
                resultList.add(appInfo);
            }
        }
        return resultList;
    }

    /**
     * Each package name is followed by a comma, e.g. [a, b] gives "a,b,"; an empty list gives an
     * empty string.
     */
    public static String getInstallAppString(Context context){
        List<InstallAppInfo> infoList = getInstalledAppList(context);
        StringBuilder stringBuilder = new StringBuilder();
        for(InstallAppInfo info : infoList){
            stringBuilder.append(info.packageName);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    /**
     * Treats a list holding only this app's own package, exactly "com.tencent.easyearn,", or
     * nothing at all as a missing app-list permission. Returns true when the blocking dialog is
     * shown. The context must be an Activity, because the settings button casts it.
     */
    public static boolean checkInstalledAppPermission(Context context) {
        String instalAppString = getInstallAppString(context);
        if (instalAppString.equals("com.tencent.easyearn,") || TextUtils.isEmpty(instalAppString)) {
            final CommonDialog commonDialog = new CommonDialog(context, "提示", "由于安全合规要求，您需授权系统应用列表权限后再使用企鹅汇图");
            commonDialog.setBtnString("取消","去设置");
            commonDialog.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes every activity and kills the process, so the app cannot be
                    // used without granting the permission.
                    ActivityHelper.exitAll();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    PrivacyPermissionUtil.GoToSetting((Activity) context);
                }
            });
            // Not cancelable, so back presses or outside taps cannot skip both choices.
            commonDialog.setCancelable(false);
            commonDialog.show();
            return true;
        }
        return false;
    }
}

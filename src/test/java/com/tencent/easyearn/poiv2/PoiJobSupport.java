package com.tencent.easyearn.poiv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the POI job tests share: a signed-in user of the replacement server, a fix, waiting. */
final class PoiJobSupport {
    static final double LNG = 116.4810;
    static final double LAT = 39.9960;
    /** The main type of POI tasks (iShare.MAIN_TYPE.POI). */
    static final int POI_TYPE = iShare.MAIN_TYPE._POI;
    /** The sub type of an ordinary POI (PoiDetailItem.isNormal). */
    static final int NORMAL = 20;

    private PoiJobSupport() {
    }

    static ServerState.Region addPoi(ServerState state, String name) {
        return state.addRegion(name, POI_TYPE, "地点", NORMAL, "普通", 3.5, LNG, LAT,
                System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /** Signs a user in at the server and stores the login the way the sign-in screens do. */
    static ServerState.User signIn(ServerState state, String account) {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.easyearn.common.util.Constants.APP = app;
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(app);
        // What the application's start (FixApplicationLike) sets up besides the context.
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        ServerState.User user = state.signIn(account);
        state.login(user, "");
        AccountInfo.setOpenId(user.openid);
        AccountInfo.setLoginToken(user.loginToken);
        AccountInfo.setTelbeLioAccessToken(user.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(user.apiRefresh);
        AccountInfo.setIsLogin(true);
        return user;
    }

    /**
     * The device's position at the POI. The location provider of this tree never submits its
     * request (LocationProvider.startGetLocation builds it and only logs), so the position is the
     * one the real location manager restores on start: the last fix it stored ("lng,lat" in
     * 1e-7 degrees).
     */
    static void fixAtPoi(Application app) {
        com.tencent.easyearn.common.util.Constants.APP = app;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        com.tencent.easyearn.common.logic.dao.PreferenceDao.getInstance().putString(
                "preference_key_lastLocation", Math.round(LNG * 1e7) + "," + Math.round(LAT * 1e7));
        EasyEarnLocationManager.getInstance().useReal();
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // A phone with other apps on it (the accept checks that the app list is readable).
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "org.example.notes";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        waitFor(() -> EasyEarnLocationManager.getInstance().getCurrentLocation() != null
                && EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() != 0);
    }

    /** Confirms the dialog the program shows (trace permission, safety reminder), if any. */
    static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            android.view.View right = d.findViewById(R.id.common_dialog_right);
            if (right != null) {
                right.performClick();
            }
        }
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }
}

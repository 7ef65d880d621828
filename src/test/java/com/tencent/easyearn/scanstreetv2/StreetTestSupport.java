package com.tencent.easyearn.scanstreetv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;

import iShare.Point;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the street job tests: the replacement server, a signed-in collector, GPS fixes, a host. */
final class StreetTestSupport {
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;

    private StreetTestSupport() {
    }

    /**
     * The sandbox's one replacement server (the app's network clients are singletons that keep the
     * address they first read, so every street test class talks to the same server).
     */
    static ReplacementServer startServer() throws Exception {
        return com.tencent.easyearn.testsupport.SharedServer.get();
    }

    /** Signs a rider in on the server and stores the login the app's requests carry. */
    static ServerState.User signIn(ReplacementServer server, String account) {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().setContext(app);
        ServerState.User u = server.state().signIn(account);
        server.state().login(u, "imei-" + account);
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
        AccountInfo.setPhoneNumber("13800138000");
        return u;
    }

    /** Starts the app's location manager on the phone's GPS and hands it one fix. */
    static void startLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // a phone with other apps on it (the app's compliance check reads the app list)
        android.content.pm.PackageInfo settings = new android.content.pm.PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new android.content.pm.ApplicationInfo();
        settings.applicationInfo.packageName = settings.packageName;
        shadowOf(app.getPackageManager()).installPackage(settings);
        com.tencent.easyearn.common.util.Constants.APP = app;
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        EasyEarnLocationManager.getInstance().stop();
        onThisPhone(app);
        streetDbOnThisPhone();
        EasyEarnLocationManager.getInstance().start();
        fix(LNG, LAT);
    }

    static void fix(double lng, double lat) {
        // the app asks for a fix a second (TencentLocationRequest interval): let one pass first
        idle(1100);
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(8f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // the fix reaches the app's location manager through the fusion adapter's own thread
        waitFor(() -> {
            com.tencent.map.geolocation.TencentLocation c = EasyEarnLocationManager.getInstance().getCurrentLocation();
            return c != null && Math.abs(c.getLatitude() - lat) < 1e-6 && Math.abs(c.getLongitude() - lng) < 1e-6;
        });
    }

    /**
     * The street library's database (LiteOrmUtil, process-wide) is opened in the data folder of the
     * sandbox's first test; the upload sends that file from this test's folder: open it here.
     */
    private static void streetDbOnThisPhone() {
        try {
            Class<?> util = Class.forName("com.tencent.easyearn.streetbasev2.controller.dal.LiteOrmUtil");
            Object instance = util.getMethod("getInstance").invoke(null);
            java.lang.reflect.Method init = util.getDeclaredMethod("init");
            init.setAccessible(true);
            init.invoke(instance);
            java.lang.reflect.Field db = Class.forName("com.tencent.easyearn.streetbasev2.controller.dal.NewBaseDAL")
                    .getDeclaredField("sDataBase");
            db.setAccessible(true);
            db.set(null, util.getMethod("getCascadeDb").invoke(instance));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The location SDK's manager and the fusion adapter are process-wide and keep the phone's
     * location service of the sandbox's first test: point them at this test's phone.
     */
    private static void onThisPhone(Application app) {
        try {
            java.lang.reflect.Field sdk = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("sInstance");
            sdk.setAccessible(true);
            sdk.set(null, null);
            java.lang.reflect.Field adapter = com.tencent.map.fusionlocation.TencentLocationAdapter.class.getDeclaredField("mLocationManager");
            adapter.setAccessible(true);
            adapter.set(null, com.tencent.map.geolocation.TencentLocationManager.getInstance(app));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A street of about 680 m running north-east from the collector: three track points in
     * collecting order (each segment about 0.003 lng / 0.002 lat).
     */
    static ServerState.Region addStreet(ReplacementServer server, String name) {
        List<Point> track = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            track.add(new Point(LNG + 0.003 * i, LAT + 0.002 * i));
        }
        return StreetCalls.of(server.state()).addStreet(name, 12.0, track,
                System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /** The task as the task map hands it on (from the server's map regions). */
    static IWalkTaskInfo task(ServerState.Region g, int accept, long orderId) {
        return TaskMapHost.task(g, accept, orderId, 0);
    }

    /** The overlays of a kind that the map holds now (the map stand-in keeps them in a list). */
    static <T> List<T> overlays(TencentMap map, String field) {
        return TaskMapHost.overlays(map, field);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** What the phone does on its own while a test waits (its sensors report, its camera runs). */
    static volatile Runnable device;

    /**
     * Runs the main looper while background calls to the replacement server finish; the phone ({@link #device})
     * does its part each round the condition does not hold yet.
     */
    static void waitFor(BooleanSupplier done) {
        try {
            Waits.waitUntil(() -> {
                if (done.getAsBoolean()) {
                    return true;
                }
                Runnable phone = device;
                if (phone != null) {
                    phone.run();
                }
                return false;
            });
        } catch (AssertionError timedOut) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            throw new AssertionError(timedOut.getMessage() + "; last dialog: "
                    + (d == null ? null : d.getClass().getName() + (d.isShowing() ? " showing " : " ")
                    + texts(d.getWindow().getDecorView())), timedOut);
        }
    }

    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return "[" + ((android.widget.TextView) v).getText() + "]";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                b.append(texts(g.getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** The host screen a module sees (the task map's bottom card and map). */
    static final class Host extends TaskMapHost {
        Host(Activity activity) {
            super(activity);
        }
    }
}

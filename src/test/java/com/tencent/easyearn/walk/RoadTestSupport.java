package com.tencent.easyearn.walk;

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
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the road/walk job tests (after the district tests' support): the replacement server, a signed-in collector, GPS fixes, a host. */
public final class RoadTestSupport {
    public static final double LNG = 116.3100;
    public static final double LAT = 39.9800;

    private RoadTestSupport() {
    }

    public static ReplacementServer startServer() throws Exception {
        ReplacementServer server = new ReplacementServer(0);
        int port = server.start();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        return server;
    }

    /** Signs a rider in on the server and stores the login the app's requests carry. */
    public static ServerState.User signIn(ReplacementServer server, String account) {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().setContext(app);
        ServerState.User u = server.state().signIn(account);
        server.state().login(u, "imei-" + account);
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setPhoneNumber("13800138000");
        return u;
    }

    /** Starts the app's location manager on the phone's GPS and hands it one fix. */
    public static void startLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        com.tencent.easyearn.common.util.Constants.APP = app;
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // a fresh start of the app's (fused) location on this test's phone
        EasyEarnLocationManager.getInstance().stop();
        EasyEarnLocationManager.getInstance().start();
        fix(LNG, LAT);
    }

    public static void fix(double lng, double lat) {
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
        Location n = new Location(l);
        n.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf(lm).simulateLocation(n);
        ShadowLooper.idleMainLooper();
    }

    /** The task as the task map hands it on (from the server's map regions). */
    public static IWalkTaskInfo task(ServerState.Region g, int accept, long orderId) {
        return TaskMapHost.task(g, accept, orderId, Long.parseLong(g.id));
    }

    /** The overlays of a kind that the map holds now (the map stand-in keeps them in a list). */
    public static <T> List<T> overlays(TencentMap map, String field) {
        return TaskMapHost.overlays(map, field);
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background calls to the replacement server finish. */
    public static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }

    /** The host screen a module sees (the task map's bottom card and map). */
    public static class Host extends TaskMapHost {
        public Host(Activity activity) {
            super(activity, true);
        }
    }
}

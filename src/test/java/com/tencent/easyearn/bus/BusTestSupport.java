package com.tencent.easyearn.bus;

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
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the bus job tests: the replacement server, a signed-in rider, GPS fixes, a host. */
final class BusTestSupport {
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;

    private BusTestSupport() {
    }

    private static ReplacementServer shared;

    /**
     * One server for all bus tests of the run: the app's network singletons keep the address they
     * first read, so every test class must reach the same server.
     */
    static synchronized ReplacementServer startServer() throws Exception {
        if (shared == null) {
            shared = new ReplacementServer(0);
            int port = shared.start();
            System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        }
        // the key the JSON services' token refresh is checked with (SecretLib stand-in)
        ShadowSecretLib.publicKey = shared.tokenPublicKey();
        return shared;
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

    /** Starts the app's location manager (fed by the phone's GPS) and hands it one fix. */
    static void startLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        com.tencent.easyearn.common.util.Constants.APP = app;
        LocationManager sdk = sdkLocationManager();
        if (sdk != null && sdk != lm) {
            shadowOf(sdk).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(sdk).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        }
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // The app's own backend (fusion), started as the main screen starts it.
        EasyEarnLocationManager.getInstance().start();
        fix(LNG, LAT);
    }

    static void fix(double lng, double lat) {
        // the location SDK registers with the phone's service on its own thread: let it first
        idleSdkLocationThread();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setSpeed(8f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Location n = new Location(l);
        n.setProvider(LocationManager.NETWORK_PROVIDER);
        LocationManager sdk = sdkLocationManager();
        for (LocationManager m : sdk == null || sdk == lm ? new LocationManager[]{lm} : new LocationManager[]{lm, sdk}) {
            shadowOf(m).simulateLocation(l);
            shadowOf(m).simulateLocation(n);
        }
        // the fix reaches the app's listeners on that thread
        idleSdkLocationThread();
        ShadowLooper.idleMainLooper();
    }

    /** Runs what the location SDK's own thread ("LocationService") has queued, if it runs. */
    private static void idleSdkLocationThread() {
        for (android.os.Looper looper : ShadowLooper.getAllLoopers()) {
            if ("LocationService".equals(looper.getThread().getName()) && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    /**
     * The phone's location service the location SDK listens on: the SDK keeps the one of the
     * first application of the process, which in a run of several tests is an earlier test's.
     */
    private static LocationManager sdkLocationManager() {
        try {
            java.lang.reflect.Field f = com.tencent.map.geolocation.TencentLocationManager.class.getDeclaredField("sInstance");
            f.setAccessible(true);
            Object sdk = f.get(null);
            if (sdk == null) {
                return null;
            }
            java.lang.reflect.Field system = sdk.getClass().getDeclaredField("system");
            system.setAccessible(true);
            return (LocationManager) system.get(sdk);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A line of four stops heading east from the rider. */
    static ServerState.Region addLine(ReplacementServer server, String name, int subType) {
        List<BusCalls.Stop> stops = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            stops.add(new BusCalls.Stop(name + "站" + (i + 1), LNG + i * 0.004, LAT + i * 0.001, true));
        }
        return BusCalls.of(server.state()).addLine(name, subType, 1, 12.5, stops, "",
                System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background calls to the replacement server finish. */
    static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }

    /** The host screen a module sees (the task map's bottom card and map). */
    static final class Host extends TaskMapHost {
        Host(Activity activity) {
            super(activity);
        }
    }
}

package com.tencent.easyearn.districtV2;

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
import com.tencent.easyearn.replacement.DistrictCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.Waits;

import iShare.Point;
import iShare.RegionOpType;
import iShare.region_link;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the district job tests: the replacement server, a signed-in collector, GPS fixes, a host. */
final class DistrictTestSupport {
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;

    private DistrictTestSupport() {
    }

    private static ReplacementServer shared;

    /**
     * One replacement server for all district test classes of the run: the app's network layer keeps
     * the server address it first read, so the server stays up (and keeps its port) between classes.
     */
    static synchronized ReplacementServer startServer() throws Exception {
        if (shared == null) {
            ReplacementServer server = new ReplacementServer(0);
            int port = server.start();
            System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
            shared = server;
        }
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
        // a fresh start on this test's phone (the manager is process-wide and may hold an earlier one)
        EasyEarnLocationManager.getInstance().stop();
        EasyEarnLocationManager.getInstance().start();
        fix(LNG, LAT);
    }

    static void fix(double lng, double lat) {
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
        ShadowLooper.idleMainLooper();
    }

    /**
     * A square block of about 300 m just north-east of the collector, two road links inside it, one
     * door and two POIs, collected as one recorded patrol (record_type 2).
     */
    static ServerState.Region addBlock(ReplacementServer server, String name) {
        RegionOpType type = new RegionOpType();
        type.name = "区域巡检";
        type.record_type = 2;
        type.subtask_type = 1;
        return addBlock(server, name, type);
    }

    /** The same block collected as the operation type says (record_type 1: along paths the collector names). */
    static ServerState.Region addBlock(ReplacementServer server, String name, RegionOpType type) {
        double d = 0.003;
        List<Point> edge = new ArrayList<>();
        edge.add(new Point(LNG, LAT));
        edge.add(new Point(LNG + d, LAT));
        edge.add(new Point(LNG + d, LAT + d));
        edge.add(new Point(LNG, LAT + d));
        List<region_link> links = new ArrayList<>();
        links.add(new region_link("L1", new ArrayList<>(Arrays.asList(new Point(LNG + 0.0005, LAT + 0.0015),
                new Point(LNG + 0.0025, LAT + 0.0015)))));
        links.add(new region_link("L2", new ArrayList<>(Arrays.asList(new Point(LNG + 0.0015, LAT + 0.0005),
                new Point(LNG + 0.0015, LAT + 0.0025)))));
        List<Point> doors = Collections.singletonList(new Point(LNG + 0.0015, LAT));
        List<Point> pois = Arrays.asList(new Point(LNG + 0.001, LAT + 0.001), new Point(LNG + 0.002, LAT + 0.002));
        return DistrictCalls.of(server.state()).addBlock(name, 30.0, edge, links, doors, pois,
                Collections.singletonList(type), System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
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

    /** Runs the main looper while background calls to the replacement server finish. */
    static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }

    /** Waits for a confirm dialog (shown from background results) and presses its confirm button. */
    static void confirmDialog() {
        confirmDialog("");
    }

    /** The same for the confirm dialog whose message holds the given text. */
    static void confirmDialog(String text) {
        waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_dialog_right) != null
                    && ((android.widget.TextView) d.findViewById(R.id.common_dialog_message)).getText().toString().contains(text);
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        idle(100);
    }

    /** The host screen a module sees (the task map's bottom card and map). */
    static final class Host extends TaskMapHost {
        Host(Activity activity) {
            super(activity);
        }
    }
}

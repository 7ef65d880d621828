package com.tencent.easyearn.walk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.module.AbstractModule;
import com.tencent.easyearn.module.ImoduleProxy;
import com.tencent.easyearn.module.Imodule;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;

import iShare.TaskTag;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
        return new IWalkTaskInfo() {
            @Override public String getTaskId() { return g.id; }
            @Override public long getOrderId() { return orderId; }
            @Override public String getName() { return g.name; }
            @Override public double getPrice() { return g.price; }
            @Override public double getAwardPrice() { return 0; }
            @Override public boolean isAward() { return false; }
            @Override public boolean getExclusive() { return false; }
            @Override public int getType() { return g.mainType; }
            @Override public int getSubType() { return g.subType; }
            @Override public String getCycle() { return ""; }
            @Override public double getDistance() { return 0; }
            @Override public int getAccept() { return accept; }
            @Override public int getState() { return accept; }
            @Override public LatLng getPos() { return new LatLng(g.lat, g.lng); }
            @Override public long getZid() { return Long.parseLong(g.id); }
            @Override public int getLevel() { return 0; }
            @Override public List<TaskTag> getTags() { return Collections.emptyList(); }
            @Override public int canAccept() { return 1; }
        };
    }

    /** The overlays of a kind that the map holds now (the map stand-in keeps them in a list). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> overlays(TencentMap map, String field) {
        try {
            java.lang.reflect.Field f = TencentMap.class.getDeclaredField(field);
            f.setAccessible(true);
            return new ArrayList<>((List<T>) f.get(map));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a marker: hands it to the listener the module set on the map. */
    public static boolean clickMarker(TencentMap map, com.tencent.tencentmap.mapsdk.maps.model.Marker marker) {
        try {
            java.lang.reflect.Field f = TencentMap.class.getDeclaredField("markerClickListener");
            f.setAccessible(true);
            return ((TencentMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background calls to the replacement server finish. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host screen a module sees: one activity with the task map's bottom card and map. */
    public static class Host implements ImoduleProxy {
        public final Activity activity;
        public final MapView mapView;
        public final RelativeLayout card;
        public boolean chosen;
        public int[] counts;
        public int expiring = -1;

        public Host(Activity activity) {
            this.activity = activity;
            this.mapView = new MapView(activity);
            this.card = new RelativeLayout(activity);
            // The map fills the screen under the bottom card, so its visible area is a real box.
            android.widget.FrameLayout root = new android.widget.FrameLayout(activity);
            root.addView(mapView, new android.widget.FrameLayout.LayoutParams(-1, -1));
            root.addView(card, new android.widget.FrameLayout.LayoutParams(-1, -2));
            activity.setContentView(root);
        }

        @Override public TencentMap getTencentMap() { return mapView.getMap(); }
        @Override public MapView getMapView() { return mapView; }
        @Override public Activity getCurrentActivity() { return activity; }
        @Override public Imodule getMyModule() { return null; }
        @Override public RelativeLayout getTaskMapBottomCard() { return card; }
        @Override public AbstractModule getMapTaskCurrentModule() { return null; }
        @Override public void checkFilterState() { }
        @Override public void switch2TaskMapFrag() { }
        @Override public boolean isTaskMapModuleVisible() { return true; }
        @Override public void setVisible(boolean isVisible) { }
        @Override public boolean isTaskMapModuleUserVisible() { return true; }
        @Override public void myTaskFilterHide() { }
        @Override public void setEditButtonVisible(int visible) { }
        @Override public void setMyTaskInEditMode(boolean editMode) { }
        @Override public void setTaskMapInChosenMode(boolean isInChosenMode) { chosen = isInChosenMode; }
        @Override public void refreshMyTaskNum(int a, int b, int c, int d) { counts = new int[]{a, b, c, d}; }
        @Override public void refreshScanStreetWaitEditTaskStatus() { }
        @Override public void changeTips(int streetNum) { expiring = streetNum; }
        @Override public void setStandard(boolean isStandard, String error) { }
        @Override public void onBlockResumeClick() { }
        @Override public void setMapFilterBtnVisible(int state) { }
        @Override public void setMapListBtnVisible(int state) { }
        @Override public void setBottomTabVisibility(int visible) { }
    }
}

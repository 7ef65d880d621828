package com.tencent.easyearn.indoorv2;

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
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared set-up of the indoor and subway job tests: the replacement server, a signed-in collector, GPS fixes, a host. */
public final class IndoorTestSupport {
    public static final double LNG = 116.3100;
    public static final double LAT = 39.9800;

    private IndoorTestSupport() {
    }

    private static ReplacementServer shared;

    /**
     * One server for all the test classes of a JVM: the app's API clients keep the address they
     * first read, so a second server on another port would not be reached. Never stopped.
     */
    public static synchronized ReplacementServer startServer() throws Exception {
        if (shared != null) {
            return shared;
        }
        ReplacementServer server = new ReplacementServer(0);
        shared = server;
        int port = server.start();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        com.tencent.easyearn.testsupport.ShadowSecretLib.publicKey = server.tokenPublicKey();
        return server;
    }

    /** Signs a rider in on the server and stores the login the app's requests carry. */
    public static ServerState.User signIn(ReplacementServer server, String account) {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.getInstance().setContext(app);
        // As the application's start does (FixApplicationLike.init).
        com.tencent.easyearn.common.util.Constants.APP = app;
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // The device ids (QIMEI), as the app's config start does (AppConfig: BeaconUtil.init).
        com.tencent.easyearn.util.BeaconUtil.INSTANCE.init(app);
        ServerState.User u = server.state().signIn(account + "." + java.util.UUID.randomUUID());   // a sign-in code is single-use
        server.state().login(u, "imei-" + account);
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setAccessToken(u.skey);
        com.tencent.easyearn.common.util.Constants.SKEY = u.skey;
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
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
        // The position the real location manager restores on start: the last fix it stored
        // ("lng,lat" in 1e-7 degrees); the tree's provider never submits its own request.
        com.tencent.easyearn.common.logic.dao.PreferenceDao.getInstance().putString(
                "preference_key_lastLocation", Math.round(LNG * 1e7) + "," + Math.round(LAT * 1e7));
        EasyEarnLocationManager.getInstance().useReal();
        // A phone with other apps on it (accepting checks that the app list is readable).
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "org.example.notes";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(app.getPackageManager()).installPackage(other);
        fix(LNG, LAT);
        waitFor(() -> EasyEarnLocationManager.getInstance().getCurrentLocation() != null
                && EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() != 0);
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
        ShadowLooper.idleMainLooper();
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper while background calls to the replacement server finish. */
    public static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(done);
    }

    /**
     * What the collection screens leave behind for an order: the named POIs of the building (all
     * when none are named), each confirmed (status 1) with one sign photo in the task's folder.
     */
    public static void collected(ServerState.Region mall, long order, String... rawIds) throws java.io.IOException {
        String orderId = String.valueOf(order);
        com.qq.jce.wup.UniPacket p = com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork.instance()
                .getIndoorTaskDetail(0, mall.id, order, true).toBlocking().single();
        com.tencent.easyearn.indoorv2.entity.IndoorDetailItem detail = new com.tencent.easyearn.indoorv2.entity.IndoorDetailItem();
        detail.updateInfo(p.<iShare.getIndoorDetailRsp>get("respond"));
        com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectionDTO collection =
                com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.searchCollection(orderId);
        collection.taskId = mall.id;
        collection.mServerTotalPoiCount = detail.getPoiCount();
        com.tencent.easyearn.indoorv2.model.IndoorTaskModel model = com.tencent.easyearn.indoorv2.model.IndoorTaskModel.instance();
        List<String> wanted = java.util.Arrays.asList(rawIds);
        for (iShare.IndoorPoiDetail d : detail.getPoiList()) {
            if (!wanted.isEmpty() && !wanted.contains(d.rawid)) {
                continue;
            }
            com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO poi =
                    model.getCollectPoi(mall.id, orderId, model.getSelectPoi(d.rawid, detail));
            String photo = com.tencent.easyearn.indoorbase.config.PoiConstants.generateMediaFilePath(mall.id, d.rawid, ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            }
            poi.status = 1;
            poi.nameNew = d.name;
            poi.pics.add(model.createPoiPicture(photo, new float[]{0, 0, 0}));
            com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.saveOrUpdateCollectPoi(poi);
            collection.mPOIIds.put(poi.rawId, d.price);
        }
        com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL.saveOrUpdateCollection(collection);
    }

    /** The host screen a module sees (the task map's bottom card and map). */
    public static final class Host extends TaskMapHost {
        public Host(Activity activity) {
            super(activity);
        }
    }

    /** The task as the task map hands it on (from the server's map regions). */
    public static com.tencent.easyearn.module.v2.IWalkTaskInfo task(ServerState.Region g, int accept, long orderId) {
        return TaskMapHost.task(g, accept, orderId, 0);
    }

    /** The first visible view of the type under v (depth first). */
    public static <T extends android.view.View> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == android.view.View.VISIBLE) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the confirming (right) button of a dialog the program shows. */
    public static void confirm(android.app.Dialog d) {
        d.findViewById(com.tencent.easyearn.R.id.common_dialog_right).performClick();
    }

    /**
     * A collector signed in at the building with camera rights, who took the privacy consent (the app's services, the
     * device id the collect checks read, start with it), the program started (MainEntry: the modules' init, the indoor
     * rules with it, and the location) and the phone's fix on the building.
     */
    public static ServerState.User atBuilding(String account, ServerState.Region mall) throws java.io.IOException {
        ServerState.User u = com.tencent.easyearn.testsupport.TaskMapJobs.signedInAt(
                com.tencent.easyearn.testsupport.SharedServer.get().state(), account, mall);
        com.tencent.easyearn.ui.MainScreenSupport.consented();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        com.tencent.easyearn.testsupport.TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        return u;
    }

    /** The collection screen of the order, opened with the intent the card's start builds, its building loaded. */
    public static com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity collectScreen(
            ServerState.Region mall, long orderId) {
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity.class)
                .putExtra("EXTRA_INDOORTASK_INFO_ORDER_ID", String.valueOf(orderId))
                .putExtra("EXTRA_INDOORTASK_INFO_SOURCE_ID", mall.id)
                .putExtra("EXTRA_INDOORTASK_INFO_P_ID", "0");
        com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity activity = org.robolectric.Robolectric
                .buildActivity(com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity.class, intent)
                .setup().get();
        android.widget.TextView count = activity.findViewById(R.id.txt_collect_count);
        waitFor(() -> count.getText().toString().startsWith("已采集"));
        idle(1000);
        return activity;
    }
}

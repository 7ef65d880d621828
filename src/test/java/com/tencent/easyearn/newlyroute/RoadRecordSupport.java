package com.tencent.easyearn.newlyroute;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;

import android.content.Intent;
import android.graphics.SurfaceTexture;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.newlyroute.collect.ui.IntentConstants;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.ui.ConfirmAdjustActivity;
import com.tencent.easyearn.testsupport.ShadowFramingCamera;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

/** Set-up of the road recording tests: a road package at the collector's place, accepted, and a phone with a camera. */
public final class RoadRecordSupport {
    /** The road runs east from the collector's place: three links of about 85 m. */
    public static final double STEP = 0.001;

    /** The package loaded for the record screen (the holder keeps it only weakly). */
    private static PackageSource held;

    private RoadRecordSupport() {
    }

    /**
     * The record screen as the camera check screen opens it for an accepted package that the detail screen loaded
     * and handed on under its id (the order is recording on the server); the window gives the preview its surface.
     */
    public static ActivityController<NewlyRouteRecordActivity> openRecord(ServerState.Order order) {
        PackageSource pkg = new PackageSource();
        pkg.initPackageDetail(order.regionId, order.id).toBlocking().first();
        PackageDataSourceHolder.instance().ref(order.regionId, pkg);
        held = pkg;
        NewlyRouteTaskLifeCycleRepository.instance().startRecord(order.regionId, order.id).toBlocking().first();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewlyRouteRecordActivity.class)
                .putExtra(IntentConstants.KEY_PACKAGE_ID, order.regionId)
                .putExtra(IntentConstants.KEY_ORDER_ID, order.id)
                .putExtra(IntentConstants.KEY_IS_PACKING, 0)
                .putExtra(IntentConstants.KEY_START_TASK_TYPE, 0)
                .putExtra(ConfirmAdjustActivity.INTENT_KEY_IS_HIGH_WAY, pkg.isEnableFastErrorReport());
        ActivityController<NewlyRouteRecordActivity> controller =
                Robolectric.buildActivity(NewlyRouteRecordActivity.class, intent).create().start();
        CameraTextureView preview = controller.get().findViewById(R.id.camera_texture_view);
        // (the camera was set up before the preview had its surface)
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.getTextureView().setSurfaceTexture(surface);
        preview.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        controller.resume().visible();
        Waits.waitUntil(() -> ShadowFramingCamera.previewing);
        return controller;
    }

    /** Drives on along the road to fix i (10 m apart, a second apart) and waits for its picture (i - 1 if the first was early). */
    public static void driveTo(int i, File pictures) {
        RoadTestSupport.idle(1000);
        double lng = RoadTestSupport.LNG + i * STEP / 8.5;
        RoadTestSupport.fix(lng, RoadTestSupport.LAT);
        Waits.waitUntil(() -> {
            ShadowFramingCamera.frame();
            return EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == lng && jpegs(pictures) >= i - 1;
        });
    }

    /** The pictures (.jpg) under a folder and its sub-folders. */
    public static int jpegs(File dir) {
        File[] files = dir.listFiles();
        int n = 0;
        for (File f : files == null ? new File[0] : files) {
            n += f.isDirectory() ? jpegs(f) : f.getName().endsWith(".jpg") ? 1 : 0;
        }
        return n;
    }

    /** Taps stop on the record screen and confirms; returns the screen it opens next. */
    public static Intent stop(NewlyRouteRecordActivity record) {
        record.findViewById(R.id.stop).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        return Waits.waitFor(() -> shadowOf(record).getNextStartedActivity());
    }

    /** A road package starting where the collector stands, accepted by the signed-in collector; returns its order. */
    public static ServerState.Order acceptedRoad(ReplacementServer server, ServerState.User u, String name, boolean highway) {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(LocalObjectStore.DIR_PROPERTY, app.getFilesDir() + "/cos");
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(server.state());
        ServerState.Region road = roads.addRoadPackage(name, 1, 10.0, Arrays.asList(new double[]{lng, lat},
                new double[]{lng + STEP, lat}, new double[]{lng + 2 * STEP, lat}, new double[]{lng + 3 * STEP, lat}),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        if (highway) {
            roads.highway(road);
        }
        ServerState.Order order = server.state().accept(u, road.id);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(android.os.Environment.getRootDirectory(), 1_000_000, 500_000, 500_000);
        RoadTestSupport.startLocation();
        return order;
    }
}

/*
 * Shared set-up and steps for the road recording tests. acceptedRoad comes first: it signs a
 * collector in, puts a four-point road east of LNG and LAT on the shared server, accepts it and
 * prepares the phone with permissions, a back camera, free storage and a GPS fix at the road's
 * start. openRecord then does what the detail and camera check screens would do and opens the
 * record screen with a live preview. driveTo, fix, reportError and stop drive that screen
 * afterwards, and the static held field keeps the loaded package reachable while the record screen
 * uses it.
 */
package com.tencent.easyearn.newlyroute;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.Camera;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.graphics.SurfaceTexture;

import com.tencent.cos.common.LocalObjectStore;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.newlyroute.collect.datasource.PackageDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.TrackDataSourceHolder;
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.TracksDataSource;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.PackageSource;
import com.tencent.easyearn.newlyroute.collect.ui.IntentConstants;
import com.tencent.easyearn.newlyroute.collect.ui.NewlyRouteRecordActivity;
import com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem;
import com.tencent.easyearn.newlyroute.ui.ConfirmAdjustActivity;
import com.tencent.easyearn.newlyroute.ui.record.errorreport.ConfirmSelectErrorLinkActivity;
import com.tencent.easyearn.testsupport.ShadowFramingCamera;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.picture.PictureRecordActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Set-up of the road recording tests: a road package at the collector's place, accepted, and a phone with a camera. */
public final class RoadRecordSupport {
    /**
     * The collector's starting place; the other road tests place their packages relative to it.
     */
    public static final double LNG = 116.3100;
    public static final double LAT = 39.9800;
    /** The road runs east from the collector's place: three links of about 85 m. */
    public static final double STEP = 0.001;

    /** The package loaded for the record screen (the holder keeps it only weakly). */
    private static PackageSource held;

    private RoadRecordSupport() {
    }

    /**
     * The record screen as the camera check screen opens it for an accepted package that the detail screen loaded
     * and handed on under its id (the order is recording on the server, its mosaic collection started); the window
     * gives the preview its surface.
     */
    public static ActivityController<NewlyRouteRecordActivity> openRecord(ServerState.Order order) {
        // The package detail is loaded synchronously (toBlocking().first() waits for the first
        // emission) before the holder gets it, so the record screen finds a complete package under
        // the region id.
        PackageSource pkg = new PackageSource();
        pkg.initPackageDetail(order.regionId, order.id).toBlocking().first();
        PackageDataSourceHolder.instance().ref(order.regionId, pkg);
        // Without this strong reference the holder's weak one could be cleared before the record
        // screen reads the package.
        held = pkg;
        // Puts the order into recording on the server, as the camera check screen's confirm does
        // in the full flow.
        NewlyRouteTaskLifeCycleRepository.instance().startRecord(order.regionId, order.id).toBlocking().first();
        com.tencent.easyearn.mosaic.api.MosaicAPI.INSTANCE.startCollect(order.id);   // (the camera check screen's start)
        // The extras mirror what the camera check screen passes: not packing, start type 0, and
        // the highway flag taken from the loaded package.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewlyRouteRecordActivity.class)
                .putExtra(IntentConstants.KEY_PACKAGE_ID, order.regionId)
                .putExtra(IntentConstants.KEY_ORDER_ID, order.id)
                .putExtra(IntentConstants.KEY_IS_PACKING, 0)
                .putExtra(IntentConstants.KEY_START_TASK_TYPE, 0)
                .putExtra(ConfirmAdjustActivity.INTENT_KEY_IS_HIGH_WAY, pkg.isEnableFastErrorReport());
        ShadowFramingCamera.previewing = false;   // (an earlier test's camera may have left it set)
        // Only create and start run here; resume waits until the preview has a surface.
        ActivityController<NewlyRouteRecordActivity> controller =
                Robolectric.buildActivity(NewlyRouteRecordActivity.class, intent).create().start();
        CameraTextureView preview = controller.get().findViewById(R.id.camera_texture_view);
        // (the camera was set up before the preview had its surface)
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.getTextureView().setSurfaceTexture(surface);
        // No real rendering raises this callback, so the listener is called by hand with a 640 ×
        // 480 size once the surface is set.
        preview.getTextureView().getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
        // Resuming only now lets the screen open its preview on the surface already given.
        controller.resume().visible();
        // Returns only once the camera is previewing, so callers can start driving at once.
        Waits.waitUntil(() -> ShadowFramingCamera.previewing);
        return controller;
    }

    /**
     * Drives on along the road to fix i (10 m apart, a second apart) and waits until its track point holds a picture's
     * name (a picture joins the newest point when its file is written, so the next fix waits for it).
     */
    public static void driveTo(int i, File pictures) {
        // One second of main-looper time passes before each fix, which keeps fixes a second apart.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // Each step moves STEP / 8.5 degrees east, about 10 m; for example i = 3 gives LNG + 0.003
        // / 8.5, about LNG + 0.000353.
        double lng = LNG + i * STEP / 8.5;
        fix(lng, LAT);
        // Done when the app's current location is this fix, at least i − 1 pictures exist (none
        // for i = 1), and the newest track point sits at this longitude with a picture name.
        Waits.waitUntil(() -> {
            ShadowFramingCamera.frame();
            // The track source is looked up by the pictures folder's name, so the folder passed in
            // must be the recording's own.
            RecordItem newest = ((TracksDataSource) TrackDataSourceHolder.instance().get(pictures.getName())).get();
            return EasyEarnLocationManager.getInstance().getCurrentLocation().getLongitude() == lng && jpegs(pictures) >= i - 1
                    && newest != null && newest.lng == lng && newest.image != null;
        });
    }

    /** The pictures (.jpg) under a folder and its sub-folders. */
    public static int jpegs(File dir) {
        // listFiles gives null for a missing folder or a plain file; both count as 0.
        File[] files = dir.listFiles();
        int n = 0;
        for (File f : files == null ? new File[0] : files) {
            // Sub-folders are counted recursively; only names ending in .jpg count, so other files
            // written alongside are ignored.
            n += f.isDirectory() ? jpegs(f) : f.getName().endsWith(".jpg") ? 1 : 0;
        }
        return n;
    }

    /** Taps stop on the record screen and confirms; returns the screen it opens next. */
    public static Intent stop(NewlyRouteRecordActivity record) {
        record.findViewById(R.id.stop).performClick();
        // Tapping stop raises a confirmation dialog, found by its text; its right-hand button
        // confirms.
        MainScreenSupport.dialogSaying("确定结束本次采集吗？").findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        // Waits until the record screen starts its next activity and returns that intent.
        return Waits.waitFor(() -> shadowOf(record).getNextStartedActivity());
    }

    /** A road package starting where the collector stands, accepted by a signed-in collector; returns its order. */
    public static ServerState.Order acceptedRoad(String account, String name, boolean highway) throws java.io.IOException {
        ReplacementServer server = SharedServer.get();
        ServerState.User u = MainScreenSupport.signedIn(server.state(), account);
        Application app = RuntimeEnvironment.getApplication();
        // The local object store's folder is set to the app's files folder plus /cos before the
        // package is added or loaded.
        System.setProperty(LocalObjectStore.DIR_PROPERTY, app.getFilesDir() + "/cos");
        RoadCalls roads = RoadCalls.of(server.state());
        // Four points STEP apart along LAT give three links running east from the collector; price
        // 10.0 and a deadline one day ahead.
        ServerState.Region road = roads.addRoadPackage(name, 1, 10.0, Arrays.asList(new double[]{LNG, LAT},
                new double[]{LNG + STEP, LAT}, new double[]{LNG + 2 * STEP, LAT}, new double[]{LNG + 3 * STEP, LAT}),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        // Only highway tests mark the package as a highway on the server.
        if (highway) {
            roads.highway(road);
        }
        // Accepting ties the new order to this user and package; its id and region id are what
        // callers pass on.
        ServerState.Order order = server.state().accept(u, road.id);
        // Every permission the record flow may ask for is granted up front, so no permission
        // prompt interrupts the screens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // One back-facing camera under id 0, so camera lookups find a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // Both storage roots report 1,000,000 blocks with 500,000 free and 500,000 available, so
        // free-space checks see room.
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1_000_000, 500_000, 500_000);
        ShadowStatFs.registerStats(android.os.Environment.getRootDirectory(), 1_000_000, 500_000, 500_000);
        // The phone's GPS on, the app's location started on it, one fix where the road starts.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Stopped and started again so the location manager works from the providers just enabled,
        // even when an earlier test had started it.
        EasyEarnLocationManager.getInstance().stop();
        EasyEarnLocationManager.getInstance().start();
        // The first fix is the road's first point.
        fix(LNG, LAT);
        return order;
    }

    /** The phone's GPS (and network) hands on a fix here, driving east at 8 m/s. */
    public static void fix(double lng, double lat) {
        // The fix is copied from TaskMapJobs.gpsFix, and the copy's provider is switched to
        // network before it is simulated.
        Location n = new Location(TaskMapJobs.gpsFix(lng, lat));
        n.setProvider(LocationManager.NETWORK_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(n);
        // Idling the main looper delivers the fix to its listeners before returning.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reports an error as the collector does: the record screen's error button, on the error screen the road's first
     * link picked on its map, next, the first reason, confirm, the photo taken on the picture screen and done, back on
     * the record screen. Returns the error screen's intent.
     */
    public static Intent reportError(NewlyRouteRecordActivity record, ServerState.Order order) {
        // The error button starts the error screen; the test builds it from the captured intent.
        record.findViewById(R.id.error_report).performClick();
        Intent errorIntent = shadowOf(record).getNextStartedActivity();
        ConfirmSelectErrorLinkActivity error = Robolectric.buildActivity(ConfirmSelectErrorLinkActivity.class, errorIntent)
                .setup().get();
        // Picks the road's first link on the error screen's map; next then moves on to the
        // reasons, whose first child is chosen.
        tapLink(((MapView) error.findViewById(R.id.mapview)).getMap(), firstLink(order));
        error.findViewById(R.id.tv_next).performClick();
        ((ViewGroup) error.findViewById(R.id.adaptive_view)).getChildAt(0).performClick();
        error.findViewById(R.id.error_report_confirm).performClick();
        // Confirming starts the picture screen; its Pic_Path extra names the file the photo is
        // written to.
        Intent photoIntent = shadowOf(error).getNextStartedActivity();
        File photo = new File(photoIntent.getStringExtra("Pic_Path"));
        ActivityController<PictureRecordActivity> camera = Robolectric.buildActivity(PictureRecordActivity.class, photoIntent)
                .create().start();
        CameraTextureView preview = camera.get().findViewById(com.tencent.routebase.R.id.camera_texture_view);
        preview.getTextureView().setSurfaceTexture(new SurfaceTexture(0));
        camera.resume().visible();
        // Each poll takes a picture while the file is missing and ends once the file exists and
        // the preview area shows.
        Waits.waitUntil(() -> {
            ShadowFramingCamera.frame();
            if (!photo.exists()) {
                camera.get().findViewById(com.tencent.routebase.R.id.take_pic_btn).performClick();
            }
            return photo.exists() && camera.get().findViewById(com.tencent.routebase.R.id.picpreview_area).isShown();
        });
        camera.get().findViewById(com.tencent.routebase.R.id.complete_btn).performClick();
        // Results are handed back by hand: the picture screen's result to the error screen under
        // request code 1, then RESULT_OK with no data to the record screen.
        shadowOf(error).receiveResult(photoIntent, 1, shadowOf(camera.get()).getResultIntent());
        shadowOf(record).receiveResult(errorIntent, Activity.RESULT_OK, null);
        return errorIntent;
    }

    /** The road's first link, as the server numbers a road's links. */
    public static String firstLink(ServerState.Order order) {
        // Region id times 1000, as text; for example region "42" gives "42000". A non-numeric
        // region id throws NumberFormatException.
        return Long.parseLong(order.regionId) * 1000 + "";
    }

    /** Taps the link marker of a link-select screen's map (tagged with the link id) once the screen has drawn it. */
    public static void tapLink(TencentMap map, String linkId) {
        // Waits for the marker whose tag equals the link id, since the screen draws link markers
        // only after loading.
        Marker link = Waits.waitFor(() -> TaskMapJobs.<Marker>overlays(map, "markers").stream()
                .filter(m -> linkId.equals(m.getTag())).findFirst().orElse(null));
        // Calls the map's stored marker-click listener directly, as a tap on that marker would.
        TaskMapJobs.<TencentMap.OnMarkerClickListener>field(map, "markerClickListener").onMarkerClick(link);
    }
}

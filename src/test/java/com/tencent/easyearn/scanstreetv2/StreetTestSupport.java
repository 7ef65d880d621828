/*
 * Gives the street job tests their shared setup and steps. There are streets on the server state,
 * a signed-in collector whose GPS location can be moved, dialog confirmation, main-looper idling,
 * and a street camera screen built as the task card opens it. waitFor lets a simulated phone send
 * an orientation event and a camera frame in each round it polls. accepted must run before open
 * and recordVideo, because it installs that phone (device) and the camera, storage and sensor the
 * screen needs. azimuth and device are static, so each accepted call resets them for the next
 * test.
 */
package com.tencent.easyearn.scanstreetv2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.ScanStreetPlayVideoActivity;
import com.tencent.easyearn.streetbasev2.widget.InputPictureView;
import com.tencent.easyearn.testsupport.ShadowFramingCamera;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import iShare.Point;

/** What the street job tests share: a street on the replacement server, the phone's fixes, the street camera. */
final class StreetTestSupport {
    /**
     * The start point shared by every street in these tests; all track and photo positions are
     * offsets from it.
     */
    static final double LNG = 116.3100;
    static final double LAT = 39.9800;
    /** The camera tests' road: about 140 m north-east, in four steps of about 35 m. */
    static final double DLNG = 0.0003;
    /**
     * One step moves 0.0003 in longitude and 0.0002 in latitude, so four steps end at LNG +
     * 0.0012, LAT + 0.0008.
     */
    static final double DLAT = 0.0002;
    /** Facing the right side of the camera tests' road (its bearing is about 49 degrees). */
    static final float RIGHT_SIDE = 146f;
    /**
     * device reads this value in every round. It is volatile so a change made by the test is seen
     * by whichever thread runs device.
     */
    static volatile float azimuth = RIGHT_SIDE;

    private StreetTestSupport() {
    }

    /**
     * A street of about 680 m running north-east from the collector: three track points in
     * collecting order (each segment about 0.003 lng / 0.002 lat).
     */
    static ServerState.Region addStreet(ServerState state, String name) {
        // For i = 0..2 the points are (LNG, LAT), (LNG + 0.003, LAT + 0.002) and (LNG + 0.006, LAT
        // + 0.004).
        List<Point> track = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            track.add(new Point(LNG + 0.003 * i, LAT + 0.002 * i));
        }
        // The street is worth 12.0 and expires three days from now. The upload test sees the 12.0
        // paid as 1200 cents.
        return StreetCalls.of(state).addStreet(name, 12.0, track, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    /**
     * A signed-in collector at the start of the street, the modules started as the launcher starts them (the
     * street module loads the collection limits the server gives, here 30/50/80 m), the phone's GPS on.
     */
    static ServerState.User collectorAt(ServerState state, String account, ServerState.Region street) {
        // The limits are set before the modules load, so the street module reads these values when
        // it starts.
        StreetCalls.of(state).setLimits(30, 50, 80);
        ServerState.User u = TaskMapJobs.signedInAt(state, account, street);
        ModuleManagerV2.getInstance().loadModules();
        // The point_to_point limit reading 80, the last of the three values, shows that the module
        // has loaded the server's limits.
        waitFor(() -> StreetLimitConfig.getConfigInfo().getPoint_to_point() == 80);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The location manager is stopped and started again after GPS is enabled, so its new run
        // begins with the provider on.
        EasyEarnLocationManager.getInstance().stop();
        EasyEarnLocationManager.getInstance().start();
        // Returns only once the app reports the collector at the street's start.
        fix(LNG, LAT);
        return u;
    }

    static void fix(double lng, double lat) {
        // the app asks for a fix a second (TencentLocationRequest interval): let one pass first
        idle(1100);
        TaskMapJobs.gpsFix(lng, lat);
        // the fix reaches the app's location manager through the fusion adapter's own thread
        waitFor(() -> {
            com.tencent.map.geolocation.TencentLocation c = EasyEarnLocationManager.getInstance().getCurrentLocation();
            // The reported location must match the requested one to within 1e-6 degrees in both
            // axes. An earlier location still held by the app keeps the wait going.
            return c != null && Math.abs(c.getLatitude() - lat) < 1e-6 && Math.abs(c.getLongitude() - lng) < 1e-6;
        });
    }

    /** The shown dialog whose message says this text, confirmed with its right button. */
    static void confirm(int message) {
        // The dialog is found by its message text. If no such dialog is shown, the click fails.
        MainScreenSupport.dialogSaying(RuntimeEnvironment.getApplication().getString(message))
                .findViewById(R.id.common_dialog_right).performClick();
        // Lets the click's posted work run on the main looper before the caller goes on.
        idle(100);
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due. Delays that drop
        // fast taps and interval-based requests pass this way.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** What the phone does on its own while a test waits (its sensors report, its camera runs). */
    static volatile Runnable device;

    /** Waits.waitUntil; the phone ({@link #device}) does its part each round the condition does not hold yet. */
    static void waitFor(BooleanSupplier done) {
        Waits.waitUntil(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            // The field is read once into a local, so a device replaced during the round is not
            // run half-changed.
            Runnable phone = device;
            if (phone != null) {
                phone.run();
            }
            return false;
        });
    }

    // ---- the street camera (NewContShotsActivity) on a road of two points, as the card opens it ----

    /** A collector with the camera tests' street accepted, at its start, with the phone's camera and sensors. */
    static ServerState.Order accepted(String account, String name) throws Exception {
        // A two-point road from the start to LNG + 0.0012, LAT + 0.0008, the same two points open
        // passes as the camera's tracks.
        ServerState state = SharedServer.get().state();
        List<Point> track = new ArrayList<>();
        track.add(new Point(LNG, LAT));
        track.add(new Point(LNG + DLNG * 4, LAT + DLAT * 4));
        ServerState.Region street = StreetCalls.of(state).addStreet(name, 12.0, track,
                System.currentTimeMillis() + 24L * 3600 * 1000);
        // The limits are set, the collector is signed in and GPS reports the road's start before
        // the order is accepted.
        ServerState.User u = collectorAt(state, account, street);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as the back camera, which gives the screen a camera to open.
        ShadowCamera.addCameraInfo(0, back);
        // 1 000 000 blocks in all with 500 000 free and available, so the storage check sees space
        // left for photos and videos.
        ShadowStatFs.registerStats(app.getFilesDir(), 1_000_000, 500_000, 500_000); // 2 GB free
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        SensorManager sm = app.getSystemService(SensorManager.class);
        shadowOf(sm).addSensor(orientation);
        // The azimuth is reset to the right side, since an earlier test may have left it turned.
        azimuth = RIGHT_SIDE;
        // Each round sends an orientation event (azimuth, then pitch 90 and 1) and one preview
        // frame, so shots can be taken and checked while a test waits.
        device = () -> {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{azimuth, 90f, 1f}).build());
            ShadowFramingCamera.frame();
        };
        // The order is accepted last, once the phone is ready.
        return state.accept(u, street.id);
    }

    /** The street camera as the card opens it (ScanStreetUtil.startRecordActivity's bundle). */
    static NewContShotsActivity open(ServerState.Order order) throws Exception {
        ServerState.Region street = SharedServer.get().state().region(order.regionId);
        ContShotsBundle b = new ContShotsBundle();
        b.taskId = street.id;
        b.orderId = String.valueOf(order.id);
        b.streetName = street.name;
        b.streetTracks = new ArrayList<>();
        b.streetTracks.add(new Point(LNG, LAT));
        b.streetTracks.add(new Point(LNG + DLNG * 4, LAT + DLAT * 4));
        // The direction check and the street share one list, so both follow the same two points.
        b.directionTracks = b.streetTracks;
        b.noCheckTracks = new ArrayList<>();
        // Only the road's start is a key point.
        b.keyPoints.add(b.streetTracks.get(0));
        b.mainType = street.mainType;
        b.subType = street.subType;
        // With isNoNeedEdit set, finishing the photos shows the no-edit dialog that the record
        // test confirms.
        b.isNoNeedEdit = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewContShotsActivity.class)
                .putExtra(NewContShotsActivity.EXTRA_KEY_DATA, b);
        // Cleared before building, so the wait below proves this screen has started its own
        // preview.
        ShadowFramingCamera.previewing = false;
        ActivityController<NewContShotsActivity> c = Robolectric.buildActivity(NewContShotsActivity.class, intent).create();
        // the window hands the preview its surface
        ((TextureView) c.get().findViewById(R.id.camera_root_view)).setSurfaceTexture(new SurfaceTexture(0));
        // The surface texture is set after create and before start, so the preview has a surface
        // by the time the screen resumes.
        c.start().resume().visible();
        // The screen counts as ready only when the shoot button has a listener and the camera is
        // previewing.
        waitFor(() -> c.get().findViewById(R.id.img_shotpic).hasOnClickListeners() && ShadowFramingCamera.previewing);
        return c.get();
    }

    /**
     * Records a video of three seconds where the collector stands and keeps it on its play page;
     * keeping the start video turns the camera to photos (it restarts its preview).
     */
    static void recordVideo(Activity activity, boolean start) {
        // The first tap starts recording and the second one stops it. The tap delay keeps them far
        // enough apart to be taken.
        tap(activity, R.id.img_shotpic);
        TimerView timer = activity.findViewById(R.id.timer_view);
        long end = System.currentTimeMillis() + 3000; // the recorder writes on the clock
        // Both clocks must pass three seconds: the wall clock, which the recorder writes against,
        // and the timer view's own count.
        waitFor(() -> System.currentTimeMillis() > end && timer.getElapseTime() >= 3000);
        tap(activity, R.id.img_shotpic);
        // Stopping the recording must open the play page; its intent is taken as the one the
        // result answers.
        Intent play = Waits.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        Assert.assertEquals(ScanStreetPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // After the start video the camera restarts its preview, so previewing is cleared to make
        // the wait prove it. After the end video it stays true and the wait passes at once.
        ShadowFramingCamera.previewing = !start;
        // Hands the play page's RESULT_OK back to the screen, which keeps the video.
        shadowOf(activity).receiveResult(play, Activity.RESULT_OK, new Intent());
        waitFor(() -> ShadowFramingCamera.previewing);
    }

    /** The stored photos of the order (without the start and end videos, types 17 and 18). */
    static List<StreetTaskCollectPicDTO> photos(String orderId) {
        List<StreetTaskCollectPicDTO> photos = new ArrayList<>();
        for (StreetTaskCollectPicDTO p : StreetPictureDAL.searchByOrderId(orderId, "")) {
            // Every type below 17 counts as a photo, door plates included.
            if (p.picType < 17) {
                photos.add(p);
            }
        }
        return photos;
    }

    static void tap(Activity activity, int id) {
        // The 400 ms wait makes the tap count even when it follows another tap; the 100 ms after
        // lets the click's posted work run.
        idle(400); // the screen drops taps that come faster
        activity.findViewById(id).performClick();
        idle(100);
    }

    /** The exception page's empty photo slot. */
    static View slot(View v) {
        // Depth-first search: the view itself, then each child in order. It returns the first
        // InputPictureView found, or null when the tree has none.
        if (v instanceof InputPictureView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = slot(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.ui.TimerView;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit.StreetTaskExceptionActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.ScanStreetPlayVideoActivity;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.streetbasev2.widget.InputPictureView;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowFramingCamera;
import com.tencent.easyearn.testsupport.ShadowJpegYuvImage;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import iShare.Point;

/**
 * Recording a street on the street camera screen (NewContShotsActivity, as the task card opens it
 * with the order and its road): standing at the road's start the collector records the start
 * video, then walks the road with the camera facing the road's right side while the screen shoots
 * on its own (each shot checked by StreetTaskVerifyer: distance from the last shot and the road,
 * direction from the orientation sensor; a shot facing the wrong side is not kept), finishes the
 * photos at the far end, records the end video there and finishes the collection: the order is
 * finished on the server (completeRegion) and the pictures and videos are stored for the order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class,
        ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class, ShadowFramingCamera.class,
        ShadowJpegYuvImage.class, ShadowRecordingMediaRecorder.class})
public class StreetRecordJobTest {
    private static final double LNG = StreetTestSupport.LNG;
    private static final double LAT = StreetTestSupport.LAT;
    /** The road: about 140 m north-east, in four steps of about 35 m. */
    private static final double DLNG = 0.0003;
    private static final double DLAT = 0.0002;
    /** Facing the right side of a road running north-east (its bearing is about 56 degrees). */
    private static final float RIGHT_SIDE = 146f;
    private static ReplacementServer server;
    private static volatile float azimuth = RIGHT_SIDE;
    private static Sensor orientation;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }

    @After
    public void phoneOff() {
        StreetTestSupport.device = null;
    }

    @Test
    public void streetRecordedAlongTheRoad() {
        ServerState.User u = StreetTestSupport.signIn(server, "street-recorder");
        ServerState.Order order = setUp(u, "花家地街");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity activity = open(order);

        recordVideo(activity, true); // the start video
        assertEquals(1, StreetTaskDAL.search(orderId).collectState);
        tap(activity, R.id.img_shotpic); // shooting on its own from here
        for (int step = 0; step <= 4; step++) {
            StreetTestSupport.fix(LNG + DLNG * step, LAT + DLAT * step);
            int before = photos(orderId).size();
            StreetTestSupport.waitFor(() -> photos(orderId).size() > before);
            if (step == 2) { // turned to the road's left side: the shots are refused
                ShadowToast.reset();
                azimuth = RIGHT_SIDE + 180;
                String wrongSide = activity.getString(R.string.street_error_angle_tip);
                StreetTestSupport.waitFor(() -> wrongSide.equals(ShadowToast.getTextOfLatestToast()));
                azimuth = RIGHT_SIDE;
            }
        }
        tap(activity, R.id.img_shotpic); // stop shooting
        tap(activity, R.id.txt_finish_take_photo);
        ShadowFramingCamera.previewing = false;
        confirm(); // the camera turns back to video
        StreetTestSupport.waitFor(() -> ShadowFramingCamera.previewing);
        assertEquals(6, StreetTaskDAL.search(orderId).collectState);

        recordVideo(activity, false); // the end video, at the far end
        tap(activity, R.id.txt_finish_take_photo);
        StreetTestSupport.waitFor(() -> server.state().order(order.id).state == ServerState.WAIT_UPLOAD
                && StreetTaskDAL.search(orderId).collectState == 4);

        List<StreetTaskCollectPicDTO> photos = photos(orderId);
        assertTrue(photos.size() >= 5);
        for (StreetTaskCollectPicDTO p : photos) {
            assertTrue(new File(p.url).length() > 0);
            assertTrue(Math.abs((p.cameraAzimuthAngle - RIGHT_SIDE + 540) % 360 - 180) < 90); // the right side
            assertEquals((p.longitude - LNG) / DLNG, (p.latitude - LAT) / DLAT, 0.01); // on the road
        }
        List<StreetTaskCollectPicDTO> all = StreetPictureDAL.searchByOrderId(orderId, "");
        assertEquals(1, all.stream().filter(p -> p.picType == 17).count());
        assertEquals(1, all.stream().filter(p -> p.picType == 18).count());
        assertEquals(NewContShotsActivity.RESULT_CODE_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Partial finish: the road turns out blocked part-way; after some photos the collector reports
     * it from the camera's exception button. The report page gets the photos so far; with the
     * obstacle's photo, a reason and a note the report goes to the server as partly available with
     * the number of pictures (rideFinish), and the order is finished and its pictures go up.
     */
    @Test
    public void blockedStreetFinishedPartly() throws Exception {
        ServerState.User u = StreetTestSupport.signIn(server, "street-partial");
        Constants.SKEY = u.skey;
        ServerState.Order order = setUp(u, "望花路");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity camera = open(order);
        recordVideo(camera, true);
        tap(camera, R.id.img_shotpic);
        StreetTestSupport.fix(LNG + DLNG, LAT + DLAT);
        StreetTestSupport.waitFor(() -> photos(orderId).size() >= 2);
        tap(camera, R.id.img_shotpic);
        int pictures = StreetPictureDAL.searchByOrderId(orderId, "").size();

        shadowOf(camera).clearNextStartedActivities();
        tap(camera, R.id.img_exception);
        Intent[] report = {null};
        StreetTestSupport.waitFor(() -> (report[0] = shadowOf(camera).getNextStartedActivity()) != null);
        assertEquals(StreetTaskExceptionActivity.class.getName(), report[0].getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StreetTaskExceptionActivity.class, report[0]).setup().get();
        slot(page.findViewById(R.id.layout_picture_container)).performClick();
        Intent shot = shadowOf(page).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20260101120000000_blocked.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, 7});
        shadowOf(page).receiveResult(shot, Activity.RESULT_OK, new Intent()
                .putExtra("string", photo.getAbsolutePath()).putExtra("angleValue", new float[]{RIGHT_SIDE, 90f, 1f}));
        ((LinearLayout) page.findViewById(R.id.reason_layout)).getChildAt(1).performClick(); // works ahead
        ((EditText) page.findViewById(R.id.edit_reason)).setText("前方道路封闭");
        page.findViewById(R.id.btn_submit).performClick();
        StreetTestSupport.idle(100);
        confirm();
        StreetTestSupport.waitFor(page::isFinishing);

        StreetCalls.Report r = StreetCalls.of(server.state()).report(order.id);
        assertTrue(r.partlyAvailable);
        assertEquals(2, r.reasonId);
        assertEquals(pictures, r.pictureCount);
        assertEquals("前方道路封闭", r.reason);
        assertEquals(ServerState.COMMITTED, server.state().order(order.id).state);
    }

    /**
     * Resuming a street part-way: the collector leaves the camera after the start video and some
     * photos (confirming the back prompt; the card is told the collection has begun), and the
     * camera opened again for the order goes on in photo mode from the stored collection: the
     * stored photos are counted and the next shots follow on from the last stored one.
     */
    @Test
    public void leftStreetResumesWhereItStopped() {
        ServerState.User u = StreetTestSupport.signIn(server, "street-resumer");
        ServerState.Order order = setUp(u, "利泽西街");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity first = open(order);
        recordVideo(first, true);
        tap(first, R.id.img_shotpic);
        StreetTestSupport.waitFor(() -> photos(orderId).size() >= 2);
        tap(first, R.id.img_shotpic);
        tap(first, R.id.img_back);
        confirm();
        assertTrue(first.isFinishing());
        assertEquals(1, shadowOf(first).getResultIntent().getIntExtra(NewContShotsActivity.EXTRA_KEY_TASK_STATUS, -1));
        int kept = photos(orderId).size();
        int stored = StreetPictureDAL.searchByOrderId(orderId, "").size(); // with the start video

        NewContShotsActivity again = open(order);
        TextView count = again.findViewById(R.id.txt_picture_count);
        StreetTestSupport.waitFor(() -> count.getText().toString().equals(again.getString(R.string.street_shot_edit, stored)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_finish_take_photo).getVisibility());
        StreetTestSupport.fix(LNG + DLNG * 2, LAT + DLAT * 2);
        tap(again, R.id.img_shotpic);
        StreetTestSupport.waitFor(() -> photos(orderId).size() > kept);
    }

    /** A collector with the street accepted, at its start, with the phone's camera and sensors. */
    static ServerState.Order setUp(ServerState.User u, String name) {
        StreetCalls.of(server.state()).setLimits(30, 50, 80);
        StreetTestSupport.startLocation();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowStatFs.registerStats(app.getFilesDir(), 1_000_000, 500_000, 500_000); // 2 GB free
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf((SensorManager) app.getSystemService(SensorManager.class)).addSensor(orientation);
        azimuth = RIGHT_SIDE;
        SensorManager sm = app.getSystemService(SensorManager.class);
        StreetTestSupport.device = () -> {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(orientation).setValues(new float[]{azimuth, 90f, 1f}).build());
            ShadowFramingCamera.frame();
        };
        // the module starts with the app and loads the collection limits
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ScanStreetModuleV2().init(new StreetTestSupport.Host(host));
        StreetTestSupport.waitFor(() -> StreetLimitConfig.getConfigInfo().getPoint_to_point() == 80);
        List<Point> track = new ArrayList<>();
        track.add(new Point(LNG, LAT));
        track.add(new Point(LNG + DLNG * 4, LAT + DLAT * 4));
        ServerState.Region street = StreetCalls.of(server.state()).addStreet(name, 12.0, track,
                System.currentTimeMillis() + 24L * 3600 * 1000);
        return server.state().accept(u, street.id);
    }

    /** The street camera as the card opens it (ScanStreetUtil.startRecordActivity's bundle). */
    static NewContShotsActivity open(ServerState.Order order) {
        ServerState.Region street = server.state().region(order.regionId);
        ContShotsBundle b = new ContShotsBundle();
        b.taskId = street.id;
        b.orderId = String.valueOf(order.id);
        b.streetName = street.name;
        b.streetTracks = new ArrayList<>();
        b.streetTracks.add(new Point(LNG, LAT));
        b.streetTracks.add(new Point(LNG + DLNG * 4, LAT + DLAT * 4));
        b.directionTracks = b.streetTracks;
        b.noCheckTracks = new ArrayList<>();
        b.keyPoints.add(b.streetTracks.get(0));
        b.mainType = street.mainType;
        b.subType = street.subType;
        b.isNoNeedEdit = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewContShotsActivity.class)
                .putExtra(NewContShotsActivity.EXTRA_KEY_DATA, b);
        ShadowFramingCamera.previewing = false;
        ActivityController<NewContShotsActivity> c = Robolectric.buildActivity(NewContShotsActivity.class, intent).create();
        // the window hands the preview its surface
        ((TextureView) c.get().findViewById(R.id.camera_root_view)).setSurfaceTexture(new SurfaceTexture(0));
        c.start().resume().visible();
        StreetTestSupport.waitFor(() -> c.get().findViewById(R.id.img_shotpic).hasOnClickListeners() && ShadowFramingCamera.previewing);
        return c.get();
    }

    /**
     * Records a video of three seconds where the collector stands and keeps it on its play page;
     * keeping the start video turns the camera to photos (it restarts its preview).
     */
    static void recordVideo(Activity activity, boolean start) {
        tap(activity, R.id.img_shotpic);
        TimerView timer = activity.findViewById(R.id.timer_view);
        long end = System.currentTimeMillis() + 3000; // the recorder writes on the clock
        StreetTestSupport.waitFor(() -> System.currentTimeMillis() > end && timer.getElapseTime() >= 3000);
        tap(activity, R.id.img_shotpic);
        Intent[] play = {null};
        StreetTestSupport.waitFor(() -> (play[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ScanStreetPlayVideoActivity.class.getName(), play[0].getComponent().getClassName());
        ShadowFramingCamera.previewing = !start;
        shadowOf(activity).receiveResult(play[0], Activity.RESULT_OK, new Intent());
        StreetTestSupport.waitFor(() -> ShadowFramingCamera.previewing);
    }

    /** The report page's empty photo slot. */
    private static View slot(View v) {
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

    static List<StreetTaskCollectPicDTO> photos(String orderId) {
        List<StreetTaskCollectPicDTO> photos = new ArrayList<>();
        for (StreetTaskCollectPicDTO p : StreetPictureDAL.searchByOrderId(orderId, "")) {
            if (p.picType < 17) {
                photos.add(p);
            }
        }
        return photos;
    }

    static void tap(Activity activity, int id) {
        StreetTestSupport.idle(400); // the screen drops taps that come faster
        activity.findViewById(id).performClick();
        StreetTestSupport.idle(100);
    }

    static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.common_dialog_right).performClick();
        StreetTestSupport.idle(100);
    }
}

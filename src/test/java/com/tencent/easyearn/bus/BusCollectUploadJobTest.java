/*
 * Rides a taken line through three stops on the collect screen, then submits it from MainEntry's
 * my-tasks row and checks the uploaded trace file. The camera screens are never run for the plain
 * media. open taps a row's capture tile and takes the camera intent, and answer hands back a
 * written file as that screen would. The second stop alone uses the real recording screen, in
 * arrivingVideo, where confirming arrival records the stop's position. Every helper sends a fresh
 * fix from the static lng and lat through gps(), so the track never goes 30 s without one. Taps
 * are preceded by a second of idling.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.easyearn.bus.camera.activity.PictureRecordActivity;
import com.tencent.easyearn.bus.camera.activity.ShowVideoActivity;
import com.tencent.easyearn.bus.camera.activity.VideoRecordActivity;
import com.tencent.easyearn.bus.camera.model.PictureBean;
import com.tencent.easyearn.bus.camera.model.VideoBean;
import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Riding a taken line on the collect screen and uploading it from its row in MainEntry's my-tasks tab: the first
 * stop gets its board photo, platform and arriving-bus videos and its name; at the next stop the rider confirms the
 * arrival on the recording screen of the arriving bus, which records the stop's position; the third is marked the end
 * and completes the order (completeRegion); the row's submit uploads the trace (with the ride's track and each stop's
 * position), stores it and commits the order with the trace's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        ShadowCapturingCamera.class, ShadowRecordingMediaRecorder.class})
public class BusCollectUploadJobTest {
    // Counts answer calls; each call puts its file's timestamp one more second ahead, so file
    // names never repeat.
    private static int files;
    /** Where the rider is: the phone's GPS keeps handing the location manager fixes of it (gps()). */
    private static double lng = BusTestSupport.LNG;
    private static double lat = BusTestSupport.LAT;

    @Test
    public void stopsCollectedOnTheRideUploadWithTheirPositions() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine("公交66路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "collect-rider", line);
        ServerState.Order order = state.accept(u, line.id);
        Activity main = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a back camera at id 0 for the camera screens to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Media and the uploaded trace are written under this directory; the trace file is later
        // searched for in it.
        System.setProperty("easyearn.storage.dir", RuntimeEnvironment.getApplication().getFilesDir() + "/cos");

        // The collect screen of the line as its detail page starts it (BusDetailJobTest).
        BusDetailItem item = new BusDetailItem();
        // Loads the order's detail from the server, waiting for the first emission, as the detail
        // page would before starting the collect screen.
        item.updateInfo(BusTaskOperator.getDetail(line.id, order.id, 0).toBlocking().first());
        BusCollectActivity.startCollectTask(main, item);
        // startCollectTask only starts the activity; the captured intent builds the real screen.
        ActivityController<BusCollectActivity> c = Robolectric.buildActivity(BusCollectActivity.class,
                MainScreenSupport.started(BusCollectActivity.class)).setup();
        BusCollectActivity screen = c.get();

        // First stop: board photo (row 0), platform video (row 1), arriving-bus video (row 2), name.
        answer(screen, open(screen, 0), false);
        answer(screen, open(screen, 1), true);
        answer(screen, open(screen, 2), true);
        next(screen, "公交66路站1");

        // The ride to the second stop; there the rider confirms the arrival while filming the arriving bus.
        for (int i = 1; i <= 6; i++) {
            // After six steps the rider is at LNG + 0.012, LAT + 0.003. This is the fix the
            // arrival confirmation takes and the second stop's asserted position
            // 116.32200,39.98300.
            lng = BusTestSupport.LNG + i * 0.002;
            lat = BusTestSupport.LAT + i * 0.0005;
            gps();
            BusTestSupport.idle(1000);
        }
        // At the second stop the form's first media row is the arriving-bus video.
        arrivingVideo(screen, open(screen, 0));
        next(screen, "公交66路站2");

        // The third stop is the end of the line: board photo, platform video, fare and hours photos, name; then the
        // collection is complete.
        lng = BusTestSupport.LNG + 0.016;
        lat = BusTestSupport.LAT + 0.004;
        gps();
        BusTestSupport.idle(1000);
        screen.findViewById(R.id.bt_collect_end).performClick();
        // Marking the end asks first; the end stop's form then has four media rows.
        BusTestSupport.confirm(screen.getString(R.string.bus_collect_end_confirm));
        answer(screen, open(screen, 0), false);
        answer(screen, open(screen, 1), true);
        answer(screen, open(screen, 2), false);
        answer(screen, open(screen, 3), false);
        ((EditText) screen.findViewById(R.id.et_station_name)).setText("公交66路站3");
        // The complete button becomes enabled only once the media and name are filled in.
        Waits.waitUntil(() -> screen.findViewById(R.id.bt_collect_complete).isEnabled());
        BusTestSupport.idle(1000);
        screen.findViewById(R.id.bt_collect_complete).performClick();
        BusTestSupport.confirm("采集完成");
        // Completing moves the order to waiting for upload on the server and closes the screen.
        // Both must hold before the screen is torn down.
        Waits.waitUntil(() -> state.order(order.id).state == ServerState.WAIT_UPLOAD && screen.isFinishing());
        c.pause().stop().destroy();
        // leaving the screen stops the track, which stores what it recorded
        Waits.waitUntil(() -> TrackItemRepository.instance().queryByOrderIdSync(order.id).size() >= 5);

        // The row's submit asks first, then uploads.
        View row = TaskMapJobs.myTaskRow((MainEntry) main, order.id);
        // A completed order's row offers submitting instead of collecting.
        assertEquals("提交", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());
        row.findViewById(R.id.bt_action).performClick();
        BusTestSupport.confirm("确定提交该任务");
        Waits.waitUntil(() -> state.order(order.id).state == ServerState.COMMITTED);
        // The trace's address ends in the rider's openid and the order id.
        assertTrue(BusCalls.of(state).traceUrl(order.id).endsWith("/bus/" + u.openid + "/" + order.id + "/trace.txt"));
        File trace;
        // Walks the storage directory for the trace.txt whose path holds the order id. The
        // try-with-resources closes the walk's stream.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(System.getProperty("easyearn.storage.dir")).toPath())) {
            trace = files.filter(f -> f.endsWith("trace.txt") && f.toString().contains(String.valueOf(order.id))).findFirst().get().toFile();
        }
        // The trace is read as UTF-8 JSON with a stops array and a tracks array.
        JsonObject uploaded = JsonParser.parseString(new String(Files.readAllBytes(trace.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray stops = uploaded.getAsJsonArray("stops");
        List<String> positions = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject s = stops.get(i).getAsJsonObject();
            // Formats each stop as name plus position to five decimals; a -1 position becomes
            // "-1.00000,-1.00000".
            positions.add(s.get("name").getAsString() + String.format(" %.5f,%.5f", s.get("lng").getAsDouble(), s.get("lat").getAsDouble()));
        }
        // Only the stop whose arrival the rider confirmed has a position (-1: none recorded).
        assertEquals(Arrays.asList("公交66路站1 -1.00000,-1.00000", "公交66路站2 116.32200,39.98300",
                "公交66路站3 -1.00000,-1.00000"), positions);
        // The trace carries the stored track items, at least the five waited for above.
        assertTrue(uploaded.getAsJsonArray("tracks").size() >= 5);
    }

    /** A fix of where the rider is now (the track service reports a lost location after 30 s without one). */
    private static void gps() {
        // BusTestSupport.fix hands the location manager a fix at the current lng and lat.
        BusTestSupport.fix(lng, lat);
    }

    /** Names the stop and goes on to the next once the screen takes it as collected. */
    private static void next(BusCollectActivity screen, String name) {
        // A fresh fix right before the tap keeps the track within its 30 s limit.
        gps();
        ((EditText) screen.findViewById(R.id.et_station_name)).setText(name);
        // The next button is enabled only once the stop's media and name are accepted.
        Waits.waitUntil(() -> screen.findViewById(R.id.bt_collect_next).isEnabled());
        BusTestSupport.idle(1000);
        screen.findViewById(R.id.bt_collect_next).performClick();
    }

    /** Taps the capture tile of the form's media row; the camera screen the collect screen starts. */
    static Intent open(BusCollectActivity screen, int row) {
        // Idles a second and sends a fix before every media tap, as the ride helpers do.
        BusTestSupport.idle(1000);
        gps();
        View root = screen.getWindow().getDecorView();
        // Lays out the whole window at 1080 by 6000, so every media row and its grid have child
        // views to tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        // Row is the index of the media row in the form's container. Each row holds its own
        // picture grid.
        RecyclerView grid = ((ViewGroup) screen.findViewById(R.id.ll_pic_container)).getChildAt(row).findViewById(R.id.pic_recycleview);
        // The grid's last child is the capture tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // A null screen name accepts either camera screen.
        return forResult(screen, null);
    }

    /** The next screen the activity started for a result: of this class, or a camera screen (others are skipped). */
    private static Intent forResult(Activity from, String screen) {
        // Polls until an intent matches. Non-matching started intents are taken off the queue and
        // dropped.
        return Waits.waitFor(() -> {
            for (org.robolectric.shadows.ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                String c = r.intent.getComponent().getClassName();
                // With no name given, the picture or the video recording screen matches; otherwise
                // the class name must be equal.
                if (screen == null ? c.equals(PictureRecordActivity.class.getName()) || c.equals(VideoRecordActivity.class.getName())
                        : c.equals(screen)) {
                    return r.intent;
                }
            }
            // Null keeps waitFor polling.
            return null;
        });
    }

    /** Answers the camera screen with a file, as the picture screen and the recording screen (no arrival) hand it back. */
    static void answer(BusCollectActivity screen, Intent camera, boolean video) throws Exception {
        // Fails early if the row opened the other kind of camera screen.
        assertEquals((video ? VideoRecordActivity.class : PictureRecordActivity.class).getName(), camera.getComponent().getClassName());
        // The third call, for example, stamps now + 3000 ms. The stamp is both the file name and
        // the media time.
        long at = System.currentTimeMillis() + 1000L * ++files;
        // The file goes into the directory the camera intent names, as the camera screen would
        // write it.
        File f = new File(camera.getStringExtra(video ? VideoRecordActivity.INTENT_VIDEO_DIR : PictureRecordActivity.PICTURE_DIR_TAG), at + (video ? ".mp4" : ".jpg"));
        f.getParentFile().mkdirs();
        // Writes a few bytes; only the file's path and size are handed back.
        Files.write(f.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        Intent data = new Intent();
        if (video) {
            VideoBean bean = new VideoBean();
            bean.setVideoUrl(f.getAbsolutePath());
            // Without a confirmed arrival the video's position is -1. The upload then shows -1 for
            // such stops.
            bean.setLat(-1);
            bean.setLng(-1);
            bean.setLocalStartTime(at);
            // The video is said to run eight seconds from its stamp.
            bean.setLocalEndTime(at + 8000);
            bean.setVideoFileSize(f.length());
            // Echoes the view index from the request, or -1 if absent, so the collect screen knows
            // which row the media belongs to.
            data.putExtra(VideoRecordActivity.INTENT_VIDEO_RESULT, bean).putExtra(VideoRecordActivity.INTENT_COLLECT_VIEW_INDEX,
                    camera.getIntExtra(VideoRecordActivity.INTENT_COLLECT_VIEW_INDEX, -1));
        } else {
            PictureBean bean = new PictureBean();
            bean.setLocalUrl(f.getAbsolutePath());
            bean.setPicLat(BusTestSupport.LAT);
            bean.setPicLng(BusTestSupport.LNG);
            bean.setTimestamp(at);
            bean.setPicFileSize(f.length());
            // The picture result is a one-element list of beans plus the requesting view index.
            data.putExtra(PictureRecordActivity.PICTURE_PATHS_RESULT_TAG, new ArrayList<>(Collections.singletonList(bean)))
                    .putExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, camera.getIntExtra(PictureRecordActivity.PICTURE_VIEW_INDEX, -1));
        }
        // Delivers the answer to the collect screen's onActivityResult as if the camera screen had
        // finished with RESULT_OK.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
    }

    /**
     * The arriving bus filmed on the program's recording screen: the rider taps "arrived" (the stop's position is
     * the fix then), records, stops and keeps the video in the preview.
     */
    private static void arrivingVideo(BusCollectActivity screen, Intent camera) throws Exception {
        // Reset so the wait below sees this screen's preview starting, not an earlier one.
        ShadowCapturingCamera.previewing = false;
        // The texture view gets a surface between start and resume; the wait after resume expects
        // the camera preview to begin.
        ActivityController<VideoRecordActivity> c = Robolectric.buildActivity(VideoRecordActivity.class, camera).create().start();
        VideoRecordActivity rec = c.get();
        ((TextureView) rec.findViewById(R.id.cameraTextureView)).setSurfaceTexture(new SurfaceTexture(0));
        c.resume().visible();
        Waits.waitUntil(() -> ShadowCapturingCamera.previewing);
        BusTestSupport.idle(1000);
        rec.findViewById(R.id.btn_arrive).performClick();
        // Confirming arrival shows "定位成功" (located) once the position is taken.
        assertEquals("定位成功", Waits.waitFor(ShadowToast::getTextOfLatestToast));
        // Lists the video directory before recording, so the new file can be told apart
        // afterwards.
        List<String> before = Arrays.asList(new File(camera.getStringExtra(VideoRecordActivity.INTENT_VIDEO_DIR)).list());
        BusTestSupport.idle(1000);
        rec.findViewById(R.id.btnRecord).performClick();
        // recording: the screen's timer runs (its red dot blinks)
        Waits.waitUntil(() -> rec.findViewById(R.id.ivRecordingDot).getVisibility() == View.GONE);
        // The recorder writes 1 Mbit/s; the screen keeps a video of more than 1000 KB and 3.8 s.
        Thread.sleep(8500);
        BusTestSupport.idle(4000);
        gps();
        rec.findViewById(R.id.btnRecord).performClick();
        File video = null;
        // Polls up to 500 × 20 ms, 10 s in all, for a new file over 1000 KB. At 1 Mbit/s, 8.5 s
        // makes about 1,062,500 bytes, above the 1,024,000-byte limit.
        for (int i = 0; i < 500 && video == null; i++) {
            Thread.sleep(20);
            for (File f : new File(camera.getStringExtra(VideoRecordActivity.INTENT_VIDEO_DIR)).listFiles()) {
                video = !before.contains(f.getName()) && f.length() > 1000 * 1024 ? f : video;
            }
        }
        // the phone's media store reads the video's length from the file
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8500");
        // Stopping opens the preview screen for a result.
        Intent preview = forResult(rec, ShowVideoActivity.class.getName());
        // Answers the preview with result code 202 and an empty intent.
        shadowOf(rec).receiveResult(preview, 202, new Intent());
        // Whatever result the recording screen set is passed on to the collect screen as the
        // camera's answer.
        shadowOf(screen).receiveResult(camera, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        c.pause().stop().destroy();
    }
}

/*
 * Drives the indoor collect screen through recording one floor video, end to end, against the
 * shared test server. The test needs a back camera and free storage. It accepts an order for a
 * building and opens that order's collect screen. Then it clicks through the select step, places a
 * start point, and feeds the camera preview a surface by hand. It records for three seconds and
 * places the end point. Last, it reads the stored collect point back by order id and raw id and
 * checks the video item and its trail.
 */
package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskCollectInfoDTO;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectData;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/**
 * Walking a floor on video: from the select step's "add video", the floor's add button asks for
 * the start point at the map's centre, the back camera records on the video screen, and after
 * the end point the floor's video is stored with its trail (start, positions while recording, end).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowNoMockLocationManager.class, ShadowSecretLib.class, ShadowCapturingCamera.class, ShadowRecordingMediaRecorder.class})
public class IndoorVideoJobTest {
    @Test
    public void floorVideoIsStoredWithItsTrail() throws Exception {
        // Registers one back-facing camera at index 0, so the video screen has a camera to open;
        // without it no preview would start.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A phone with room for video (4 GB free where the app keeps its files).
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1_000_000, 1_000_000, 1_000_000);
        // Builds the building region on the shared server with the helper from the card test, so
        // both tests set up a building the same way.
        ServerState.Region mall = IndoorCardJobTest.building(SharedServer.get(), "西单大悦城");
        ServerState.User u = IndoorTestSupport.atBuilding("indoor-video", mall);
        // Accepts the region for this user on the server side, which gives the order whose id keys
        // the collect screen and the stored result.
        ServerState.Order order = SharedServer.get().state().accept(u, mall.id);
        String orderId = String.valueOf(order.id);
        IndoorTaskCollectActivity activity = IndoorTestSupport.collectScreen(mall, order.id);
        // Keeps the screen's data object, whose current collect point is set by the floor's add
        // button and read below.
        IndoorTaskCollectData data = (IndoorTaskCollectData) activity.mUIData;

        // "add", "video", the first floor's add button, then the start point at the map's centre.
        activity.findViewById(R.id.btn_add_picture).performClick();
        activity.findViewById(R.id.btn_add_video).performClick();
        IndoorTestSupport.idle(500);
        activity.findViewById(R.id.img_add).performClick();
        IndoorTestSupport.idle(500);
        // Captures the raw id of the point the add button selected; with the order id it is the
        // key used to look the saved point up at the end.
        String rawId = data.mCurrentCollectPoi.rawId;
        activity.findViewById(R.id.marker_select_point).performClick();
        IndoorTestSupport.idle(500);

        // The video screen's preview gets its surface; the camera opens on it.
        ShadowCapturingCamera.previewing = false;
        TextureView preview = activity.findViewById(R.id.camera_root_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // Calls the screen's surface listener directly with a 1280x720 size so its open-camera
        // path runs; the null check skips this when the screen registered no listener.
        if (preview.getSurfaceTextureListener() != null) {
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        }
        IndoorTestSupport.waitFor(() -> ShadowCapturingCamera.previewing);
        // The same button both starts and stops recording: this first click starts it, the second
        // click below stops it.
        activity.findViewById(R.id.img_start_or_finish).performClick();
        // Recording: the screen's timer runs from the recorder's start; stop after 3 seconds.
        com.tencent.easyearn.common.ui.TimerView timer = activity.findViewById(R.id.timer_view);
        // Polls the on-screen timer rather than sleeping, so the stop comes only after at least
        // 3000 ms have been counted from the recorder's start.
        IndoorTestSupport.waitFor(() -> timer.getElapseTime() >= 3000);
        activity.findViewById(R.id.img_start_or_finish).performClick();
        // Back on the map once the recording is saved: the end point.
        IndoorTestSupport.waitFor(() -> activity.findViewById(R.id.marker_select_point) != null
                && activity.findViewById(R.id.camera_root_view) == null);
        // This second tap on the centre marker places the end point; only after it is the floor's
        // video written to storage.
        activity.findViewById(R.id.marker_select_point).performClick();
        // Waits for the stored row instead of asserting at once, because saving finishes
        // asynchronously after the end-point tap.
        IndoorTestSupport.waitFor(() -> IndoorTaskDAL.searchCollectPoi(orderId, rawId) != null);

        IndoorTaskCollectInfoDTO saved = IndoorTaskDAL.searchCollectPoi(orderId, rawId);
        // Exactly one item must be stored for the point: the recorded video.
        assertEquals(1, saved.pics.size());
        assertEquals(7, saved.pics.get(0).picType);
        // The item's url is a local path, and the file must really exist on disk. For the trail
        // check that follows, three seconds of recording give at least two position entries; with
        // the start and end points that makes at least 4 entries separated by semicolons.
        assertTrue(new File(saved.pics.get(0).url).exists());
        // the start point, the phone's position each second of recording, the end point
        assertTrue(saved.pics.get(0).trails.split(";").length >= 4);
    }
}

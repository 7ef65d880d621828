/*
 * Records a POI video from the general collect page and checks what the page's video slot ends up
 * holding. The page opens from a taken task, and its video slot starts the recording screen for a
 * result. The test gives the recording screen's preview a surface, taps record until recording
 * starts, and checks that an early stop is refused. After filming past the minimum it accepts the
 * playback screen. The recording screen's result intent is passed back to the collect page, and
 * the slot's picture entry is checked for path, file type and location.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;
import android.widget.Button;

import com.tencent.easyearn.poibasev2.db.PoiPictureDTO;
import com.tencent.easyearn.poibasev2.widget.InputPictureView;
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskPlayVideoActivity;
import com.tencent.easyearn.poiv2.ui.collect.PoiTaskTakeVideoActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The video of a POI collected on the general collect page: the video slot opens the recording screen, the camera
 * records (a stop before the two seconds the app asks for is refused), the preview is accepted, and the slot holds
 * the video entry: the recording in the order's folder, taken at the place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class,
        ShadowCapturingCamera.class, com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder.class})
public class PoiVideoJobTest {
    // Sub-type for the added POI; it decides which kind of task the collect page opens for.
    private static final int OTHERS = 23;

    @Test
    public void recordedVideoLandsInTheSlot() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京公园东门", OTHERS);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The static preview flag can stay true from an earlier test, so it is cleared before the
        // wait below depends on it.
        ShadowCapturingCamera.previewing = false;
        // A phone with room for videos (the recording screen asks for 500 MB free).
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1_000_000, 1_000_000, 1_000_000);
        // collectPage returns the intent the taken task starts, and the test checks that it
        // targets the general collect page.
        Intent open = PoiJobSupport.collectPage(PoiJobSupport.takenAt(state, poi, "poi-video-tester"), poi.orderId);
        assertEquals(PoiCollectActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PoiCollectActivity.class, open).setup().get();

        // Returning null keeps waitFor polling; the slot is returned only once it exists and is
        // shown.
        InputPictureView slot = Waits.waitFor(() -> {
            InputPictureView v = page.findViewById(R.id.iv_video_2);
            return v != null && v.isShown() ? v : null;
        });
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
        slot.performClick();
        // Keeps the request intent so that the recording screen's result can later be delivered
        // back to the page under the same request.
        ShadowActivity.IntentForResult toRecord = PoiJobSupport.startedForResult(page, PoiTaskTakeVideoActivity.class);

        // Recording: the window hands the preview its surface, the camera previews, record.
        Activity rec = Robolectric.buildActivity(PoiTaskTakeVideoActivity.class, toRecord.intent).setup().get();
        TextureView preview = rec.findViewById(R.id.camera_root_view);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // The surface listener is called directly with a 1280×720 size, as a real window would
        // call it, so the recording screen starts the camera preview.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        Waits.waitUntil(() -> ShadowCapturingCamera.previewing);
        Button record = rec.findViewById(R.id.btnRecord);
        // The record button is tapped repeatedly until its label becomes the finish label. This
        // covers taps that arrive before the camera is ready.
        Waits.waitUntil(() -> {
            if (!"完成".contentEquals(record.getText())) {
                record.performClick();
            }
            return "完成".contentEquals(record.getText());
        });
        // Stopped within a second: refused, the recording goes on (the button takes no second tap within half a second).
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        record.performClick();
        // An early stop shows a toast about the two-second minimum. The assertion below shows the
        // button is still in recording state.
        Waits.waitUntil(() -> "请至少拍摄2秒视频".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("完成", record.getText().toString());
        // The collector films for 2.5 s (the recorder writes as time passes; the screen's timer runs on the app's clock).
        Thread.sleep(2500);
        // The sleep lets the recorder write data in real time, and idling the looper moves the
        // screen's timer forward the same 2.5 s. Together they take the recording past the
        // minimum.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        record.performClick();
        // peek leaves the intent in the queue, so the get call below can still take it to deliver
        // the result.
        Waits.waitUntil(() -> {
            ShadowActivity.IntentForResult p = shadowOf(rec).peekNextStartedActivityForResult();
            return p != null && PoiTaskPlayVideoActivity.class.getName().equals(p.intent.getComponent().getClassName());
        });
        // The preview is accepted: the recording screen hands the video back.
        shadowOf(rec).receiveResult(shadowOf(rec).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Waits.waitUntil(rec::isFinishing);
        Intent video = shadowOf(rec).getResultIntent();
        // The recording's path comes back under the key_video_path extra.
        String path = video.getStringExtra("key_video_path");
        // The recording must be stored in a folder named after the order id.
        assertEquals(String.valueOf(poi.orderId), new File(path).getParentFile().getName());

        // The result goes to the page under the original request intent, so the page matches it to
        // the video slot's request.
        shadowOf(page).receiveResult(toRecord.intent, Activity.RESULT_OK, video);
        // getPoiPicture returns null until the slot has taken in the result, so waitFor polls it.
        PoiPictureDTO entry = Waits.waitFor(slot::getPoiPicture);
        assertEquals(path, entry.url);
        assertTrue(entry.picId.endsWith(".mp4"));
        // The entry's latitude must equal the place's latitude to within 1e-4, which shows the
        // video was taken at the place.
        assertEquals(PoiJobSupport.LAT, entry.latitude, 1e-4);
    }
}

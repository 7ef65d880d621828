/*
 * Drives VideoRecordActivity under Robolectric through a whole recording. Each test grants the
 * camera permission, registers a back camera with ShadowCamera, and builds the activity from an
 * Intent that says where the video goes. It then hands the TextureView a surface by hand, taps the
 * record button, waits for the recording to start and stop, and taps the keep button. The classes
 * listed in @Config are shadows loaded for every test. ShadowCapturingCamera.previewing is static
 * and shared between tests, so each test clears it before building the activity. Both tests expect
 * the activity to finish with RESULT_FIRST_USER.
 */
package com.tencent.routebase.video.record;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.view.TextureView;

import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowRecordingMediaRecorder;
import com.tencent.routebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

/**
 * Recording the error-report video (routebase VideoRecordActivity, as the route confirm screen
 * opens it): the back camera previews on the screen's surface, a tap starts recording, the
 * recording stops itself after its 10 seconds; keeping it hands the caller the recording's times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowCapturingCamera.class,
        ShadowRecordingMediaRecorder.class})
public class VideoRecordJobTest {

    // Uses the three-extra form of the Intent (directory, video name, picture name) and checks the
    // start and stop times handed back in the result Intent.
    @Test
    public void tapRecordsTenSecondsAndKeepsTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any permission check the activity makes during
        // setup already passes.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera id 0 as back-facing in ShadowCamera's static registry, so the camera
        // count and camera info calls report one back camera.
        ShadowCamera.addCameraInfo(0, back);
        // The flag is static on the shadow, so it is cleared here to keep a value left by an
        // earlier test from satisfying the wait below.
        ShadowCapturingCamera.previewing = false;

        File dir = new File(app.getExternalFilesDir(null), "errorreport");
        // Makes the target directory under the app's external files dir before the activity writes
        // into it. The result is not checked, because the directory may already exist.
        dir.mkdirs();
        Intent intent = new Intent(app, VideoRecordActivity.class)
                .putExtra("key_error_path", dir.getAbsolutePath() + "/")
                .putExtra("key_error_video_name", "err_1.mp4")
                .putExtra("key_error_pic_name", "err_1.dat");
        // setup() runs create, start, postCreate, resume and visible, so the layout's views exist
        // when the test looks them up.
        ActivityController<VideoRecordActivity> controller =
                Robolectric.buildActivity(VideoRecordActivity.class, intent).setup();
        VideoRecordActivity activity = controller.get();
        // Runs the main-looper tasks posted during setup before the test starts driving the views.
        shadowOf(Looper.getMainLooper()).idle();
        // The window hands the preview view its surface.
        TextureView preview = activity.findViewById(R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        // Calls the listener the activity registered on the view with a 1280x720 size, as if the
        // view had just got its surface. If no listener were registered, this call would throw a
        // NullPointerException.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        // Blocks until the camera shadow reports that preview is running, so the record tap never
        // comes before the camera is ready.
        waitUntil(() -> ShadowCapturingCamera.previewing);

        // performClick runs the button's click listener synchronously on the test thread.
        activity.findViewById(R.id.videoBtn).performClick();
        // getStartRecordTime stays 0 until recording begins, so a positive value shows that
        // recording has started.
        waitUntil(() -> activity.getStartRecordTime() > 0);
        waitUntil(() -> activity.getStopRecordTime() > 0);   // the fragment stops after 10 s of real time

        activity.findViewById(R.id.takevideosuccess).performClick();          // keep it
        waitUntil(activity::isFinishing);
        // RESULT_FIRST_USER (1), not RESULT_OK, is the code this flow expects for a kept video.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // A missing extra reads as 0. A ten-second recording gives, for example, start 1000 and
        // stop 11000, a difference of 10000, which passes the 9000 ms bound.
        assertTrue(result.getLongExtra("stopRecordTime", 0) - result.getLongExtra("startRecordTime", 0) >= 9000);
    }

    // The second way of opening the activity: only the VideoRecordActivity.VideoPath extra is
    // given, and the check is on the file at that path rather than on the result times.
    @Test
    public void videoPathAloneRecordsToThatPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCapturingCamera.previewing = false;

        // The confirm module's error report hands over only the target path of the video.
        File dir = new File(app.getExternalFilesDir(null), "confirm");
        dir.mkdirs();
        File video = new File(dir, "set_1.mp4");
        Intent intent = new Intent(app, VideoRecordActivity.class)
                .putExtra(VideoRecordActivity.VideoPath, video.getAbsolutePath());
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextureView preview = activity.findViewById(R.id.textureView);
        SurfaceTexture surface = new SurfaceTexture(0);
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
        waitUntil(() -> ShadowCapturingCamera.previewing);

        activity.findViewById(R.id.videoBtn).performClick();
        // This test waits only for the stop time before keeping the video.
        waitUntil(() -> activity.getStopRecordTime() > 0);
        activity.findViewById(R.id.takevideosuccess).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
        // At least 200000 bytes must sit in exactly the file named by the VideoPath extra, which
        // shows that the recording was written there.
        assertTrue(video.length() >= 200000);
    }
}

/*
 * Holds two separate checks for the route base module. The first grants camera and location
 * permissions, registers a back camera and feeds a GPS fix to the app's location manager. It opens
 * the picture screen with a target file path, gives the preview its surface and taps capture until
 * the file exists. It then reads the saved JPEG and compares its EXIF GPS tags with the location
 * the manager held. The second runs the route-update error form through a confirmed report and
 * checks that a second confirm without a choice shows a toast instead of reporting again.
 */
package com.tencent.routebase.picture;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.testsupport.ShadowCapturingCamera;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.routebase.R;
import com.tencent.routebase.camerasupport.CameraTextureView;
import com.tencent.routebase.errorreport.ui.errortype.RouteUpdateErrorView;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Taking a picture on the route camera screen (routebase PictureRecordActivity on the jasmine
 * camera, API 1): the phone's back camera opens on the screen's preview surface, a tap takes the
 * picture, and the saved file is the camera's JPEG with the current location written into its
 * EXIF GPS tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowProcessUtils.class,
        ShadowCapturingCamera.class})
public class PictureCaptureJobTest {
    // The fix fed to the location manager; the EXIF is compared with the manager's location, which
    // must lie within 0.01 of this latitude.
    private static final double LAT = 39.9800;
    private static final double LNG = 116.3100;

    @Test
    public void tappedPictureIsSavedWithLocationInExif() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers camera 0 as facing back so the screen can find a back camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the manager starts, so the simulated fix comes
        // through an active provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EasyEarnLocationManager.getInstance().start();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        // (until then the manager holds the last stored position, none here)
        waitUntil(() -> EasyEarnLocationManager.getInstance().getCurrentLocation() != null
                && EasyEarnLocationManager.getInstance().getCurrentLocation().getLatitude() > 1.0d);
        // Read after the wait so it holds the simulated fix; the EXIF is compared with this object
        // to 1e-5.
        TencentLocation here = EasyEarnLocationManager.getInstance().getCurrentLocation();

        // The screen receives this path as the Pic_Path extra, so its parent folder is created
        // first.
        File picture = new File(app.getExternalFilesDir(null), "errorreport/pic_1.jpg");
        picture.getParentFile().mkdirs();
        Intent intent = new Intent(app, PictureRecordActivity.class).putExtra("Pic_Path", picture.getAbsolutePath());
        ActivityController<PictureRecordActivity> controller =
                Robolectric.buildActivity(PictureRecordActivity.class, intent).create().start();
        PictureRecordActivity activity = controller.get();
        // The window hands the preview view its surface.
        CameraTextureView preview = activity.findViewById(R.id.camera_texture_view);
        // Set before resume() so the surface already exists when the screen resumes.
        preview.getTextureView().setSurfaceTexture(new SurfaceTexture(0));
        controller.resume().visible();

        // Until the preview runs a tap only asks to wait; tap until the camera takes it.
        View preview2 = activity.findViewById(R.id.picpreview_area);
        // Each poll checks the file first and taps only while it is missing, so tapping stops once
        // a picture is written.
        waitUntil(() -> {
            if (picture.exists()) {
                return true;
            }
            activity.findViewById(R.id.take_pic_btn).performClick();
            return false;
        });
        // The picture is written, then its EXIF: wait until the whole file reads.
        byte[][] taken = new byte[1][];
        // The assignment inside the condition keeps the bytes that passed. The asserts parse those
        // same bytes rather than a file a later tap may rewrite.
        waitUntil(() -> preview2.getVisibility() == View.VISIBLE && (taken[0] = withGps(picture)) != null);

        JpegImageMetadata metadata = (JpegImageMetadata) Imaging.getMetadata(taken[0]);
        assertNotNull(metadata);
        TiffImageMetadata.GPSInfo gps = metadata.getExif().getGPS();
        assertNotNull("GPS tags", gps);
        // A tolerance of 1e-5 degrees allows for rounding in the EXIF rational degree, minute and
        // second values.
        assertEquals(here.getLatitude(), gps.getLatitudeAsDegreesNorth(), 1e-5);
        assertEquals(here.getLongitude(), gps.getLongitudeAsDegreesEast(), 1e-5);
        assertEquals(LAT, here.getLatitude(), 0.01);
        // A positive width shows the bytes decode as an image, not just a metadata block.
        assertTrue(Imaging.getImageSize(taken[0]).getWidth() > 0);
        controller.pause().stop().destroy();
    }

    /**
     * The route-update error form: a confirmed report clears the form, so confirming again without
     * choosing an option asks for a choice instead of sending the earlier type once more.
     */
    @Test
    public void confirmedErrorFormNeedsANewChoice() {
        // A plain activity hosts the form, so the view is tested on its own.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RouteUpdateErrorView form = new RouteUpdateErrorView(activity);
        activity.setContentView(form);
        List<String> reported = new ArrayList<>();
        // Records each reported type; the description is ignored.
        form.setOnErrorReportSuccessListener((type, description) -> reported.add(type));

        TextView option = form.findViewById(R.id.error3_cantPass);
        option.setText("交规禁行");
        option.performClick();
        form.findViewById(R.id.confirm).performClick();
        // Confirming opens a dialog, and its right button submits the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        // Idling the main looper runs posted work, so the listener has been called before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported.size());
        // The can't-pass option reports as type "3".
        assertEquals("3", reported.get(0));

        // shown again: every option looks unselected
        form.setVisibility(View.VISIBLE);
        // With nothing chosen after showing again, a confirm must not send "3" a second time.
        form.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast asks the user to choose an error type, and the report count stays at one.
        assertEquals("请选择错误类型", ShadowToast.getTextOfLatestToast());
        assertEquals(1, reported.size());
    }

    /** The picture's bytes once they read whole with GPS tags (a later tap may rewrite the file), else null. */
    private static byte[] withGps(File f) {
        // Any read or parse failure on a half-written file returns null, so waitUntil keeps
        // polling.
        try {
            byte[] bytes = Files.readAllBytes(f.toPath());
            JpegImageMetadata m = (JpegImageMetadata) Imaging.getMetadata(bytes);
            return m != null && m.getExif() != null && m.getExif().getGPS() != null ? bytes : null;
        } catch (Exception e) {
            return null;
        }
    }
}

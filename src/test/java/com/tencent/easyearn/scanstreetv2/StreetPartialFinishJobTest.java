/*
 * Finishes a street order partly after the road turns out to be blocked part-way. The test takes
 * photos from the street camera, reports from its exception button, and checks the report and
 * commit on the server. Photos are taken first: the fix moves one step so a second photo is
 * allowed, and the local picture count is read after shooting stops. The report page's photo slot
 * starts the street photo camera. Its result is delivered by hand, then a reason and a note are
 * filled in and the report is submitted. The server's report must carry the same picture count,
 * and the order must end up committed with the street JSON.
 */
package com.tencent.easyearn.scanstreetv2;

import static com.tencent.easyearn.scanstreetv2.StreetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.ui.streettask.exceptionsubmit.StreetTaskExceptionActivity;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.streetbasev2.ui.poicamera.PoiCameraActivity;
import com.tencent.easyearn.testsupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Partial finish: the road turns out blocked part-way; after some photos the collector reports it
 * from the street camera's exception button. On the report page the obstacle's photo (the slot opens
 * the street photo camera, whose result fills it), a reason and a note go to the server as partly
 * available with the number of pictures (rideFinish); the order is finished and its pictures and the
 * street's data go up through the upload chain (the order is committed with the street json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class, ShadowFramingCamera.class, ShadowJpegYuvImage.class,
        ShadowRecordingMediaRecorder.class})
public class StreetPartialFinishJobTest {

    @Test
    public void blockedStreetReportedAndFinishedPartly() throws Exception {
        // accepted returns the server order already taken by a new collector on a new street.
        ServerState.Order order = accepted("street-partial", "望花路");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity camera = open(order);
        recordVideo(camera, true);
        // Starts shooting; moving the fix by one DLNG and DLAT step lets the camera take a second
        // photo at a new place.
        tap(camera, R.id.img_shotpic);
        fix(LNG + DLNG, LAT + DLAT);
        waitFor(() -> photos(orderId).size() >= 2);
        tap(camera, R.id.img_shotpic);
        // The count is read from the local database after shooting stops, and the server report
        // must carry the same number.
        int pictures = StreetPictureDAL.searchByOrderId(orderId, "").size();

        // Clearing earlier started intents makes the next one read after the tap the exception
        // report's intent.
        shadowOf(camera).clearNextStartedActivities();
        tap(camera, R.id.img_exception);
        Intent report = Waits.waitFor(() -> shadowOf(camera).getNextStartedActivity());
        assertEquals(StreetTaskExceptionActivity.class.getName(), report.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StreetTaskExceptionActivity.class, report).setup().get();
        // The slot in the picture container opens the street photo camera rather than taking a
        // picture itself.
        slot(page.findViewById(R.id.layout_picture_container)).performClick();
        Intent shot = shadowOf(page).getNextStartedActivity();
        assertEquals(PoiCameraActivity.class.getName(), shot.getComponent().getClassName());
        // A short file is written to the files dir and handed back as the photo camera's result.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20260101120000000_blocked.jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 7, 7});
        // The result carries the path under "string" and an angle array under "angleValue". The
        // array pairs RIGHT_SIDE with the pitch 90 and roll 1 used for shots elsewhere.
        shadowOf(page).receiveResult(shot, Activity.RESULT_OK, new Intent()
                .putExtra("string", photo.getAbsolutePath()).putExtra("angleValue", new float[]{RIGHT_SIDE, 90f, 1f}));
        ((LinearLayout) page.findViewById(R.id.reason_layout)).getChildAt(1).performClick(); // works ahead
        ((EditText) page.findViewById(R.id.edit_reason)).setText("前方道路封闭");
        // Submitting asks for one more confirmation before the report is sent.
        page.findViewById(R.id.btn_submit).performClick();
        confirm(R.string.street_exception_dialog_has_unedit);
        // The page closes once the report is sent, so the server is read only after it has
        // finished.
        waitFor(page::isFinishing);

        // StreetCalls reads what the server recorded for this order's report.
        StreetCalls.Report r = StreetCalls.of(SharedServer.get().state()).report(order.id);
        assertTrue(r.partlyAvailable);
        // The second reason button, child index 1, is sent as reason id 2.
        assertEquals(2, r.reasonId);
        assertEquals(pictures, r.pictureCount);
        assertEquals("前方道路封闭", r.reason);
        assertEquals(ServerState.COMMITTED, order.state);
        // The order's committed address must name the street JSON, which shows that the upload
        // chain ran after the report.
        assertTrue(order.cosUrl.endsWith("street_json.json"));
        // The report page must return RESULT_CODE_FINISH, which is the result for a finished
        // order.
        assertEquals(StreetTaskExceptionActivity.RESULT_CODE_FINISH, shadowOf(page).getResultCode());
    }
}

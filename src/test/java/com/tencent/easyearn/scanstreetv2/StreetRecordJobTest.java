/*
 * Drives the street camera through one whole collection of a two-point road. The order comes from
 * StreetTestSupport.accepted and the screen from open. The test records the start video, shoots
 * automatically while five locations are fed along the road, and turns the phone to the wrong side
 * once. It then finishes the photos, records the end video and finishes the collection. It checks
 * the server order state, the stored collection state, every stored photo's side and position, and
 * the single start and end videos.
 */
package com.tencent.easyearn.scanstreetv2;

import static com.tencent.easyearn.scanstreetv2.StreetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.streetbasev2.controller.dal.StreetTaskDAL;
import com.tencent.easyearn.testsupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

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
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class, ShadowFramingCamera.class, ShadowJpegYuvImage.class,
        ShadowRecordingMediaRecorder.class})
public class StreetRecordJobTest {

    @Test
    public void streetRecordedAlongTheRoad() throws Exception {
        ServerState.Order order = accepted("street-recorder", "花家地街");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity activity = open(order);

        recordVideo(activity, true); // the start video
        // After the start video is kept, the stored collection of the order reads collectState 1.
        assertEquals(1, StreetTaskDAL.search(orderId).collectState);
        tap(activity, R.id.img_shotpic); // shooting on its own from here
        // Steps 0 to 4 put the phone at the road's start, three points in between and its end (LNG
        // + 0.0012, LAT + 0.0008), the second point of the road open builds. Each step waits for
        // at least one new stored photo.
        for (int step = 0; step <= 4; step++) {
            fix(LNG + DLNG * step, LAT + DLAT * step);
            int before = photos(orderId).size();
            waitFor(() -> photos(orderId).size() > before);
            // At step 2 the photo for the new location has already been stored. The azimuth is
            // then turned by 180 degrees to 326, and device sends it with the next sensor events.
            // The wait ends only on the wrong-angle toast, and the azimuth is restored so the
            // later steps are shot again.
            if (step == 2) { // turned to the road's left side: the shots are refused
                // Clearing old toasts makes the check match only a toast shown after the turn.
                ShadowToast.reset();
                azimuth = RIGHT_SIDE + 180;
                String wrongSide = activity.getString(R.string.street_error_angle_tip);
                waitFor(() -> wrongSide.equals(ShadowToast.getTextOfLatestToast()));
                azimuth = RIGHT_SIDE;
            }
        }
        tap(activity, R.id.img_shotpic); // stop shooting
        tap(activity, R.id.txt_finish_take_photo);
        // previewing is cleared before the confirm, so the wait below can pass only after the
        // camera has started its preview again.
        ShadowFramingCamera.previewing = false;
        confirm(R.string.street_picture_no_need_edit_finished_dialog); // the camera turns back to video
        waitFor(() -> ShadowFramingCamera.previewing);
        // Once the photos are finished and the camera is back on video, the collection state reads
        // 6.
        assertEquals(6, StreetTaskDAL.search(orderId).collectState);

        recordVideo(activity, false); // the end video, at the far end
        tap(activity, R.id.txt_finish_take_photo);
        // Both must hold together: the server's order waits for upload and the stored collection
        // reads 4.
        waitFor(() -> order.state == ServerState.WAIT_UPLOAD && StreetTaskDAL.search(orderId).collectState == 4);

        List<StreetTaskCollectPicDTO> photos = photos(orderId);
        // One photo per step gives five, and more may come from the extra sensor rounds of each
        // wait.
        assertTrue(photos.size() >= 5);
        for (StreetTaskCollectPicDTO p : photos) {
            assertTrue(new File(p.url).length() > 0);
            // This folds the difference to the right side into -180..180. For example 146 gives
            // (146 - 146 + 540) % 360 - 180 = 0, which is kept. A shot at 326 gives 720 % 360 -
            // 180 = -180, which fails, so no shot from the turned step was stored.
            assertTrue(Math.abs((p.cameraAzimuthAngle - RIGHT_SIDE + 540) % 360 - 180) < 90); // the right side
            // A point on the road has the same step count in both axes. For example a photo at
            // step 2 has (0.0006 / 0.0003) = 2 and (0.0004 / 0.0002) = 2.
            assertEquals((p.longitude - LNG) / DLNG, (p.latitude - LAT) / DLAT, 0.01); // on the road
        }
        List<StreetTaskCollectPicDTO> all = StreetPictureDAL.searchByOrderId(orderId, "");
        // Types 17 and 18 are counted over all stored pictures, which photos() leaves out: exactly
        // one start video and one end video.
        assertEquals(1, all.stream().filter(p -> p.picType == 17).count());
        assertEquals(1, all.stream().filter(p -> p.picType == 18).count());
        assertEquals(NewContShotsActivity.RESULT_CODE_OK, shadowOf(activity).getResultCode());
    }
}

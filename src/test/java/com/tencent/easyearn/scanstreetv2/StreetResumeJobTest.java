/*
 * Leaves the street camera halfway through a collection and opens it again for the same order. The
 * first screen records the start video, shoots at least two photos and is left through the back
 * prompt. It must finish and report task status 1. The second screen must restore the stored count
 * and photo mode, and shoot again after a new location.
 */
package com.tencent.easyearn.scanstreetv2;

import static com.tencent.easyearn.scanstreetv2.StreetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.dal.streettask.StreetPictureDAL;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Resuming a street part-way: the collector leaves the camera after the start video and some
 * photos (confirming the back prompt; the card is told the collection has begun), and the
 * camera opened again for the order goes on in photo mode from the stored collection: the
 * stored photos are counted and the next shots follow on from the last stored one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class, ShadowFramingCamera.class, ShadowJpegYuvImage.class,
        ShadowRecordingMediaRecorder.class})
public class StreetResumeJobTest {

    @Test
    public void leftStreetResumesWhereItStopped() throws Exception {
        ServerState.Order order = accepted("street-resumer", "利泽西街");
        String orderId = String.valueOf(order.id);
        NewContShotsActivity first = open(order);
        recordVideo(first, true);
        tap(first, R.id.img_shotpic);
        // Shooting runs on its own once started; each wait round sends sensor events and a camera
        // frame, and the round ends after two photos are stored.
        waitFor(() -> photos(orderId).size() >= 2);
        tap(first, R.id.img_shotpic);
        tap(first, R.id.img_back);
        confirm(R.string.street_shot_quit_info);
        assertTrue(first.isFinishing());
        // -1 is only the default for a missing extra, so the assertion also fails when the result
        // carries no status.
        assertEquals(1, shadowOf(first).getResultIntent().getIntExtra(NewContShotsActivity.EXTRA_KEY_TASK_STATUS, -1));
        // kept counts photos only; stored also counts the start video, which is what the reopened
        // screen shows.
        int kept = photos(orderId).size();
        int stored = StreetPictureDAL.searchByOrderId(orderId, "").size(); // with the start video

        NewContShotsActivity again = open(order);
        TextView count = again.findViewById(R.id.txt_picture_count);
        // The count shown by the new screen must be the street_shot_edit text formatted with every
        // stored picture, video included. For example two photos and the start video show 3.
        waitFor(() -> count.getText().toString().equals(again.getString(R.string.street_shot_edit, stored)));
        // The finish button being visible means the screen reopened in photo mode rather than on
        // the start video.
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_finish_take_photo).getVisibility());
        // The phone moves to the road's middle point (step 2 of 4) before shooting is started
        // again.
        fix(LNG + DLNG * 2, LAT + DLAT * 2);
        tap(again, R.id.img_shotpic);
        waitFor(() -> photos(orderId).size() > kept);
    }
}

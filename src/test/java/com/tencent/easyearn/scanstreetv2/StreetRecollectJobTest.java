/*
 * Runs a street order that the audit sent back through to its camera again. The test creates a
 * three-point street, has a collector accept it, marks the order committed and sends it back on
 * the server state, then opens the task map and taps the street. It waits for the street's card to
 * offer going on with the shots, then taps it and accepts the consent dialog. It checks that the
 * next activity started is NewContShotsActivity, with a bundle carrying this order's id and the
 * street's track.
 */
package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.StreetCalls;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Collecting a street again after the audit sent it back: its card on MainEntry's task map offers to go on
 * shooting (there is no collection of it left on the phone), and tapping it (after the track-collection consent)
 * takes the order up again on the server (resumeRecordRegion) and opens the street camera for the order and its road.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class StreetRecollectJobTest {

    @Test
    public void sentBackStreetCollectedAgainFromItsCard() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "南湖渠路");
        ServerState.Order order = state.accept(TaskMapJobs.signedInAt(state, "street-recollector", street), street.id);
        // The order has to be committed before sendBack, so the send-back starts from the state a
        // finished upload leaves.
        order.state = ServerState.COMMITTED; // collected and uploaded earlier; the audit sends it back
        StreetCalls.of(state).sendBack(order.id);
        // Camera, audio and storage are granted before the card is tapped, so the path into the
        // camera runs with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, street);
        String goOn = map.getString(R.string.street_task_continue_take);
        // The supplier returns null, and so keeps the wait going, until the bottom panel has a
        // child whose accept_title equals the go-on text. A card showing any other title, such as
        // a plain accept, is not taken.
        View card = Waits.waitFor(() -> bottom.getChildCount() > 0 && goOn.contentEquals(
                ((TextView) bottom.getChildAt(0).findViewById(R.id.accept_title)).getText()) ? bottom.getChildAt(0) : null);
        StreetTestSupport.idle(1000); // the card drops taps that come faster
        // Activities started earlier, such as the task map's own, are dropped here, so the next
        // started activity read below can only come from this tap.
        shadowOf(map.requireActivity()).clearNextStartedActivities();
        card.findViewById(R.id.accept_btn).performClick();
        // The consent dialog is found by its message and confirmed with its right button; without
        // this step the camera is not started.
        StreetTestSupport.confirm(R.string.common_trace_collect_tip);
        Intent started = Waits.waitFor(() -> shadowOf(map.requireActivity()).getNextStartedActivity());

        assertEquals(NewContShotsActivity.class.getName(), started.getComponent().getClassName());
        ContShotsBundle bundle = (ContShotsBundle) started.getSerializableExtra(NewContShotsActivity.EXTRA_KEY_DATA);
        assertEquals(String.valueOf(order.id), bundle.orderId);
        // Three, because addStreet builds the street from three track points and the card hands
        // all of them to the camera.
        assertEquals(3, bundle.streetTracks.size());
    }
}

package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The street task on MainEntry's task map: tapping its marker shows the card (getStreetTrack); accepting from the card
 * takes the order on the server (accpetRegion); tapping the card again starts the collection (startRecordRegion) and
 * opens the street camera with the order and the street's track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class StreetCardAcceptJobTest {

    @Test
    public void cardAcceptAndStartOpenStreetCamera() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(SharedServer.get(), "望京街");
        ServerState.User u = TaskMapJobs.signedInAt(state, "street-collector", street);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, street);
        View card = bottom.getChildAt(0);
        Waits.waitUntil(() -> "望京街".contentEquals(((TextView) card.findViewById(R.id.title)).getText()));

        // accept: the order is taken on the server and the detail card comes back
        card.findViewById(R.id.accept_btn).performClick();
        Waits.waitUntil(() -> {
            confirmDialog();
            return street.orderId != 0 && bottom.getChildCount() > 0 && bottom.getChildAt(0) != card;
        });
        assertEquals(u.openid, state.order(street.orderId).openid);

        // start: the street camera opens for this order with the street's track (a second later: the card drops taps
        // that come faster)
        shadowOf(map.requireActivity()).clearNextStartedActivities();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        bottom.getChildAt(0).findViewById(R.id.accept_btn).performClick();
        Intent started = Waits.waitFor(() -> {
            confirmDialog();
            return shadowOf(map.requireActivity()).getNextStartedActivity();
        });
        assertEquals(NewContShotsActivity.class.getName(), started.getComponent().getClassName());
        ContShotsBundle bundle = (ContShotsBundle) started.getSerializableExtra("EXTRA_KEY_DATA");
        assertEquals(String.valueOf(street.orderId), bundle.orderId);
        assertEquals(3, bundle.streetTracks.size());
    }

    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = d != null && d.isShowing() ? d.findViewById(R.id.common_dialog_right) : null;
        if (ok != null) {
            ok.performClick();
        }
    }
}

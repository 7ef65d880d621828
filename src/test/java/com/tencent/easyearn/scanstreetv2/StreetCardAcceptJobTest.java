/*
 * Goes from the task map's street marker to the opening of the street camera, checking each server
 * call by what the screens show. The walk config is loaded first so the card can name the task
 * type. Accepting requires two consent dialogs in a fixed order, and it replaces the card with a
 * detail card once the order exists. A second tap on the detail card, made after the card's
 * one-second tap guard, starts collection. That tap's started intent must carry the order id and
 * the street's three-point track in a ContShotsBundle.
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
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The street task on MainEntry's task map: tapping its marker shows the card with the type the server's walk
 * config names (getStreetTrack); accepting from the card (after the track-collection consent) takes the order on
 * the server (accpetRegion), and the detail card then shows the street's length (getStreetDetail) beside the
 * safety reminder; tapping the card again starts the collection (startRecordRegion) and opens the street camera
 * with the order and the street's track.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class StreetCardAcceptJobTest {

    @Test
    public void cardAcceptAndStartOpenStreetCamera() throws Exception {
        // The street is added to the shared server state, and the collector is signed in near it.
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "望京街");
        ServerState.User u = TaskMapJobs.signedInAt(state, "street-collector", street);
        // Granting these permissions up front lets the camera start without any permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new com.tencent.easyearn.config.AppConfig().init(); // the launcher's start loads the walk config (task types)

        // Opens the task map for the walk module, where the street's marker is shown.
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // Tapping the marker fills the map's bottom layout, and the card is its first child.
        RelativeLayout bottom = TaskMapJobs.tap(map, street);
        View card = bottom.getChildAt(0);
        // The card's title is filled asynchronously, so the test waits for it before checking the
        // category.
        Waits.waitUntil(() -> "望京街".contentEquals(((TextView) card.findViewById(R.id.title)).getText()));
        assertEquals("扫街", ((TextView) card.findViewById(R.id.category)).getText().toString());

        // accept: the order is taken on the server and the detail card comes back with the street's length
        card.findViewById(R.id.accept_btn).performClick();
        // The track-collection consent and then the safety reminder must each be confirmed, in
        // this order, before the accept goes to the server.
        StreetTestSupport.confirm(R.string.common_trace_collect_tip);
        StreetTestSupport.confirm(R.string.common_safe_collect_tip);
        // Waits until the order id is set and the bottom layout's first child is no longer the
        // original card; that new child is the detail card.
        View detail = Waits.waitFor(() -> street.orderId != 0 && bottom.getChildAt(0) != card ? bottom.getChildAt(0) : null);
        // The server's order must belong to the signed-in collector.
        assertEquals(u.openid, state.order(street.orderId).openid);
        // The street's length arrives in a later call, so the test waits for the description to be
        // non-empty.
        Waits.waitUntil(() -> ((TextView) detail.findViewById(R.id.desc)).length() > 0);
        assertEquals("里程：678米", ((TextView) detail.findViewById(R.id.desc)).getText().toString());

        // start: the street camera opens for this order with the street's track (a second later: the card drops taps
        // that come faster)
        shadowOf(map.requireActivity()).clearNextStartedActivities();
        StreetTestSupport.idle(1000);
        detail.findViewById(R.id.accept_btn).performClick();
        Intent started = Waits.waitFor(() -> shadowOf(map.requireActivity()).getNextStartedActivity());
        assertEquals(NewContShotsActivity.class.getName(), started.getComponent().getClassName());
        // The street camera receives its data as a serialized ContShotsBundle under
        // EXTRA_KEY_DATA.
        ContShotsBundle bundle = (ContShotsBundle) started.getSerializableExtra("EXTRA_KEY_DATA");
        assertEquals(String.valueOf(street.orderId), bundle.orderId);
        // The track handed over must have the three points the test street was created with.
        assertEquals(3, bundle.streetTracks.size());
    }
}

/*
 * Runs the take-a-station flow against the shared fake server through MainEntry's task map. The
 * test adds a station with one line and signs a user in at it, then opens the map and taps the
 * station's marker. It reads the card and presses its accept button, then polls the server state
 * until an order exists. Finally it finds that order's row in the my-tasks tab. The accept
 * completes asynchronously, so every server-side effect is awaited through Waits rather than
 * asserted straight after the click.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A station on MainEntry's task map: its marker shows the station's card with the entrances to collect
 * (getSubwayEntrancesBrief), the card's button takes the station (accpetRegion), and the order's row in the my-tasks
 * tab offers collecting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayAcceptJobTest {

    @Test
    public void cardShowsEntrancesAndAcceptTakesTheStation() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region station = SubwayTestSupport.addStation("五道口站", 1, 3, "13号线");
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-taker", station);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // The tap yields a container whose first child is the station's card, and the name,
        // entrance count and accept button are all read from this one view.
        View card = TaskMapJobs.tap(map, station).getChildAt(0);
        assertEquals("五道口站", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The entrance text is filled in only after a server reply, so it is polled until it
        // mentions 3, the same number given to addStation above.
        Waits.waitUntil(() -> ((TextView) card.findViewById(R.id.tv_collected_site)).getText().toString().contains("3"));

        card.findViewById(R.id.btn_accept).performClick();
        // The station's orderId stays 0 until the server has recorded the accept, so a nonzero
        // value means the order now exists.
        Waits.waitUntil(() -> station.orderId != 0);
        // The order must belong to the user signed in above, tying the accept to that identity.
        assertEquals(u.openid, state.order(station.orderId).openid);

        // The my-tasks tab lives on the activity that hosts the map fragment, so the row is looked
        // up there.
        View row = TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), station.orderId);
        assertEquals("去采集", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());
    }
}

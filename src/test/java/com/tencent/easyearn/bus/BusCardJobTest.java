/*
 * Drives the bus task from the task map to a taken order. The server gets a line and a rider
 * signed in near it, and the map is opened. Tapping the line's marker shows the card, whose texts
 * come from the server's line. Accepting goes through the trace permission dialog and waits until
 * the server links an order to the line. The order's row in my-tasks must then offer collecting
 * with no stops done.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.bus.map.BusCardView;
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
 * The bus task on MainEntry's task map: tapping its marker shows the card with the line from the server
 * (getBusTrack); the card's button, once the trace permission is granted, takes the line on the server, and the
 * order's row in the my-tasks tab offers collecting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusCardJobTest {

    @Test
    public void markerShowsCardWithLineAndAcceptTakesIt() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine("快速公交3路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "card-rider", line);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // tap returns the container the map puts the card into; the card is its first child.
        BusCardView card = (BusCardView) TaskMapJobs.tap(map, line).getChildAt(0);
        assertEquals("快速公交3路", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The line has four stops, which the collected-site text must include.
        assertTrue(((TextView) card.findViewById(R.id.tv_collected_site)).getText().toString().contains("4"));

        card.findViewById(R.id.btn_accept).performClick();
        // Accepting first asks to turn on trace collection ("该任务需要开启轨迹采集"); confirming it lets the
        // take request go out.
        BusTestSupport.confirm("该任务需要开启轨迹采集");
        // The server sets the line's orderId once the take request arrives, so zero means not
        // taken yet.
        Waits.waitUntil(() -> line.orderId != 0);
        assertEquals(u.openid, state.order(line.orderId).openid);

        View row = TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), line.orderId);
        assertEquals("去采集", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());
        // A fresh order shows 0 of the line's 4 stops collected.
        assertTrue(((TextView) row.findViewById(R.id.detail)).getText().toString().contains("已采集站数0/4  已采数据"));
    }
}

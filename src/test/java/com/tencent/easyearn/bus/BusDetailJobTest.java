/*
 * Follows a taken line from its my-tasks row to the collect screen. The server gets a line and an
 * accepted order for a rider signed in near it. The row's button starts the detail page, which is
 * built from the captured intent and waited on until its loading dialog is gone. Its accept button
 * and the safety reminder then start the collect screen. The line item in that screen's intent
 * must hold the order and its four stops.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A taken line from its row in MainEntry's my-tasks tab: "去采集" opens the line's detail page, which loads the
 * order's stops (getBusDetail); its card starts the line (execute, exam and safety checks), which opens the collect
 * screen with the stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusDetailJobTest {

    @Test
    public void rowOpensDetailWhoseCardStartsCollecting() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine("夜班公交8路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "detail-rider", line);
        ServerState.Order order = state.accept(u, line.id);

        // MainScreenSupport.start() gives the main screen; the row's button starts the detail
        // page, which is taken from the started intent.
        TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id).findViewById(R.id.bt_action).performClick();
        BusDetailActivity detail = Robolectric.buildActivity(BusDetailActivity.class,
                MainScreenSupport.started(BusDetailActivity.class)).setup().get();
        // The page's loading dialog covers it until the order's stops are there.
        Waits.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()
                && d instanceof com.tencent.easyearn.common.ui.TransparentLoadingDialog));
        // Idles just over a second after loading before tapping accept.
        BusTestSupport.idle(1100);
        detail.findViewById(R.id.btn_accept).performClick();
        // Starting the line ends with the safety reminder ("任务采集安全提醒"); confirming it starts the
        // collect screen.
        BusTestSupport.confirm("任务采集安全提醒");

        Intent collect = MainScreenSupport.started(BusCollectActivity.class);
        // The collect screen's line item travels as a Serializable extra under TASK_INFO.
        BusDetailItem item = (BusDetailItem) collect.getSerializableExtra(BusCollectActivity.TASK_INFO);
        assertEquals(order.id, item.getOrderId());
        assertEquals(4, item.getSites().size());
        // Stops are named after the line with a number, so the fourth is the line name plus "站4".
        assertEquals("夜班公交8路站4", item.getSites().get(3).getName());
    }
}

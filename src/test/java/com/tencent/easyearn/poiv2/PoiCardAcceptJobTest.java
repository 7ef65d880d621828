/*
 * Places a signed-in user at a normal POI task, opens the task map's walk module and taps the
 * task's marker to get the POI card. The card's button goes through the track-collection notice to
 * take the task on the server, which gives the POI an orderId. The card then switches to "去采集",
 * and after the safety reminder the collect page is started with that order. Finally the my-tasks
 * row for the order offers collecting and shows the POI id.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poiv2.ui.collect.PoiNormalCollectActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A POI task near the fix from MainEntry: its marker on the task map's walk tab, a tap shows the POI card, and the
 * card's button takes the task on the server (after the track-collection notice); the card then starts collecting
 * past the safety reminder, and the order's row in the my-tasks tab offers collecting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiCardAcceptJobTest {

    @Test
    public void markerTapShowsCardAndAcceptTakesTheTask() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region poi = PoiJobSupport.addPoi(state, "望京咖啡馆", PoiJobSupport.NORMAL);
        // The user's fix is set at the POI, so its marker is near and tappable.
        ServerState.User user = TaskMapJobs.signedInAt(state, "poi-card-tester", poi);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // The tap returns the card now on screen, which the following checks read.
        RelativeLayout card = TaskMapJobs.tap(map, poi);
        assertEquals("望京咖啡馆", ((TextView) card.findViewById(R.id.poiNameTv)).getText().toString());
        assertEquals("领取任务", ((TextView) card.findViewById(R.id.collectStateTv)).getText().toString());
        assertEquals("完成周期 3天", ((TextView) card.findViewById(R.id.deadLineTv)).getText().toString());

        card.findViewById(R.id.collectLayout).performClick();
        // The task is only requested after this notice is confirmed.
        MainScreenSupport.dialogSaying("该任务需要开启轨迹采集").findViewById(R.id.common_dialog_right).performClick();
        // The server stores the new order's id on the region once the task is taken; 0 means not
        // taken yet.
        Waits.waitUntil(() -> poi.orderId != 0);
        ServerState.Order order = state.order(poi.orderId);
        assertNotNull(order);
        assertEquals(user.openid, order.openid);
        // The card label changes only after the server reply has been handled.
        Waits.waitUntil(() -> "去采集".contentEquals(((TextView) card.findViewById(R.id.collectStateTv)).getText()));
        // Taken: collecting starts once the safety reminder is confirmed.
        MainScreenSupport.dialogTitled("任务采集安全提醒").findViewById(R.id.common_dialog_right).performClick();
        // The collect page is started with a PoiDetailItem under "poi_item_info" that carries the
        // order just taken.
        assertEquals(order.id, ((com.tencent.easyearn.poiv2.entity.PoiDetailItem) MainScreenSupport.started(
                PoiNormalCollectActivity.class).getSerializableExtra("poi_item_info")).getOrderId());

        // Looks up the my-tasks row of the new order through the map's hosting MainEntry.
        View row = TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), poi.orderId);
        assertEquals("去采集", ((TextView) row.findViewById(R.id.btnCollect)).getText().toString());
        assertEquals("ID：" + poi.id, ((TextView) row.findViewById(R.id.ids)).getText().toString());
    }
}

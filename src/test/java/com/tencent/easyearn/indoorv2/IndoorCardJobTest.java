/*
 * Creates a three-POI mall in the server state and takes it through the task map card. The card
 * shows the POI count from the server; the first tap accepts the task after the release warning. A
 * second tap starts collection after the safety reminder and opens the indoor collect screen for
 * the order. Releasing from the my-tasks row cancels the order and resets the region's orderId.
 * Paused looper mode means main-thread work runs only when time is advanced explicitly, as with
 * the 1500 ms idle between the two taps.
 */
package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.ui.indoor.taskcollect.IndoorTaskCollectActivity;
import com.tencent.easyearn.indoorv2.ui.map.IndoorTaskCardView;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

/**
 * The indoor task on MainEntry's task map: its marker shows the card with the building's POI count
 * from the server (getIndoorBrief); the card's button accepts it (accpetRegion) and then starts it
 * (startRecordRegion, wifi and exam checks), which opens the indoor collection screen; a release
 * from the order's my-tasks row (cancelRegion) frees the task.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class IndoorCardJobTest {
    /** A shopping mall (indoor sub type 24, the market task) of three POIs on two floors. */
    static ServerState.Region building(ReplacementServer server, String name) {
        // The mall sits 0.001° of longitude east of IndoorTestSupport's point, and all the POIs
        // share that position.
        double lng = IndoorTestSupport.LNG + 0.001;
        double lat = IndoorTestSupport.LAT;
        // Two POIs on F1 and one on F2, three in total: the count that the card and the stored
        // collection must show.
        List<IndoorCalls.Poi> pois = Arrays.asList(
                new IndoorCalls.Poi("p1", "咖啡店", "F1", lng, lat, 1.0),
                new IndoorCalls.Poi("p2", "书店", "F1", lng, lat, 1.0),
                new IndoorCalls.Poi("p3", "影院", "F2", lng, lat, 2.0));
        // Sub type 24 with a three-day expiry; the floor list matches the floors the POIs name.
        return IndoorCalls.of(server.state()).addBuilding(name, 24, 4.0, Arrays.asList("F1", "F2"), pois,
                lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
    }

    @Test
    public void markerCardAcceptStartAndRelease() throws Exception {
        ServerState.Region mall = building(SharedServer.get(), "万象城");
        // The returned openid is what the order must carry once the task is accepted.
        ServerState.User u = TaskMapJobs.signedInAt(SharedServer.get().state(), "indoor-collector", mall);

        // The marker on MainEntry's task map: the card shows the building and the POI count the server holds.
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // Child 0 of the tapped bottom container is the indoor card.
        IndoorTaskCardView card = (IndoorTaskCardView) TaskMapJobs.tap(map, mall).getChildAt(0);
        assertEquals("万象城", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        // The progress text only has to contain the server's POI count, 3.
        assertTrue(((TextView) card.findViewById(R.id.tvCollectProgress)).getText().toString().contains("3"));

        // Accept from the card, past the release warning: the server gives the order to this collector.
        card.findViewById(R.id.rlToCollect).performClick();
        // Accepting needs only the release warning; the order exists once that is confirmed.
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying("谨慎释放任务"));
        ServerState.Order order = SharedServer.get().state().order(mall.orderId);
        assertEquals(u.openid, order.openid);
        // The accepted detail is stored locally with the server's POI total.
        assertEquals(3, IndoorTaskDAL.searchCollection(order.id).mServerTotalPoiCount);

        // Start from the accepted card: the exam check passes, the safety reminder, then the collection screen.
        IndoorTestSupport.idle(1500); // a second tap, not a double tap
        // The card is read again from the map's bottom card, which now shows the accepted state.
        map.mBottomCard.getChildAt(0).findViewById(R.id.rlToCollect).performClick();
        IndoorTestSupport.confirm(MainScreenSupport.dialogTitled("任务采集安全提醒"));
        Intent started = MainScreenSupport.started(IndoorTaskCollectActivity.class);
        // The collect screen receives the order id as a string extra.
        assertEquals(String.valueOf(order.id), started.getStringExtra("EXTRA_INDOORTASK_INFO_ORDER_ID"));

        // Release from the order's my-tasks row: the building is on offer again.
        TaskMapJobs.release(TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), order.id));
        // This is the module's release warning; the row menu and list confirmation are passed by
        // TaskMapJobs.release.
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying("统计在您的释放率里"));
        IndoorTestSupport.waitFor(() -> order.state == ServerState.CANCELLED);
        // Releasing resets the region's orderId to 0, so the building is on offer again.
        assertEquals(0, mall.orderId);
    }
}

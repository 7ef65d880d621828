/*
 * Puts a guide point with two guide lines on offer, signs a user in at it and takes it from the
 * task map card. The dialogs are passed in a fixed order: trace consent, then release warning. The
 * test checks that the server order belongs to the user, then polls the Room repositories, read
 * off the main thread, until the point and both lines are stored. Finally it releases the order
 * from its my-tasks row and waits until the server marks it cancelled and the stored point is
 * gone.
 */
package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity;
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository;
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository;
import com.tencent.easyearn.replacement.RoadCalls;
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

import java.util.Arrays;

/**
 * A guide-point task on MainEntry's task map: its marker shows the card, the card's button (past the trace consent and
 * the release warning) takes the task on the server, and the accepted detail is stored with its guide lines in the
 * Room store the collect screens read; releasing the order from its my-tasks row frees it and clears that store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class GuidePointAcceptJobTest {

    @Test
    public void markerCardAcceptStoresPointAndLinesAndRowReleases() throws Exception {
        ServerState state = SharedServer.get().state();
        // The two guide lines here make the stored line list reach size 2 below. The expiry is 24
        // hours ahead, so the point stays on offer.
        ServerState.Region g = RoadCalls.of(state).addGuidePoint("North gate", 5, 3.5, 116.3100, 39.9800,
                "gp-1", "1 Main St", 50, Arrays.asList(new RoadCalls.GuideLine("t1", "L1"), new RoadCalls.GuideLine("t2", "L2")),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        // The returned user's openid is what the server order must carry once the point is
        // accepted.
        ServerState.User u = TaskMapJobs.signedInAt(state, "guide-taker", g);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // tap returns the bottom container; its first child is the point's card.
        View card = TaskMapJobs.tap(map, g).getChildAt(0);
        assertEquals("North gate", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        card.findViewById(R.id.btn_accept).performClick();
        // Dialogs are confirmed in the order the app shows them; looking for the release warning
        // first would find no such dialog yet.
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying(map.getString(R.string.common_trace_collect_tip)));
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying("谨慎释放任务"));
        assertEquals(u.openid, state.order(g.orderId).openid);
        // Copied to a local because the lambdas below need an effectively final value, and this id
        // stays usable after the release changes the region.
        long orderId = g.orderId;
        // waitFor keeps polling while the read yields null, which offMain also returns while the
        // store is not open yet.
        GuidePointEntity point = Waits.waitFor(() -> GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)));
        assertEquals("gp-1", point.getGpTaskId());
        // Both guide lines given to addGuidePoint must be stored for the order.
        Waits.waitUntil(() -> GuidePointTestSupport.offMain(() -> GuideLineRepository.getDirectLineDataList(orderId)).size() == 2);

        // Release from the order's row: its menu, the list's confirmation, then the module's warning.
        TaskMapJobs.release(TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), orderId));
        // This is the module's own warning; TaskMapJobs.release has already passed the row's menu
        // and the list's confirmation.
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying("统计在您的释放率里"));
        // The server state is checked first, then the local store, which the release empties of
        // this point.
        Waits.waitUntil(() -> state.order(orderId).state == ServerState.CANCELLED);
        // null means the point's record is gone from the Room store.
        Waits.waitUntil(() -> GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)) == null);
    }
}

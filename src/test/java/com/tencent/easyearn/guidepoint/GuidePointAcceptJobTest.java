package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity;
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository;
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.service.navi.NaviManager;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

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
        ServerState.Region g = RoadCalls.of(state).addGuidePoint("North gate", 5, 3.5, 116.3100, 39.9800,
                "gp-1", "1 Main St", 50, Arrays.asList(new RoadCalls.GuideLine("t1", "L1"), new RoadCalls.GuideLine("t2", "L2")),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        ServerState.User u = TaskMapJobs.signedInAt(state, "guide-taker", g);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        View card = TaskMapJobs.tap(map, g).getChildAt(0);
        assertEquals("North gate", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        card.findViewById(R.id.btn_accept).performClick();
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying(map.getString(R.string.common_trace_collect_tip)));
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying("谨慎释放任务"));
        assertEquals(u.openid, state.order(g.orderId).openid);
        long orderId = g.orderId;
        GuidePointEntity point = Waits.waitFor(() -> GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)));
        assertEquals("gp-1", point.getGpTaskId());
        Waits.waitUntil(() -> GuidePointTestSupport.offMain(() -> GuideLineRepository.getDirectLineDataList(orderId)).size() == 2);

        // Release from the order's row: its menu, the list's confirmation, then the module's warning.
        TaskMapJobs.release(TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), orderId));
        GuidePointTestSupport.confirm(MainScreenSupport.dialogSaying("统计在您的释放率里"));
        Waits.waitUntil(() -> state.order(orderId).state == ServerState.CANCELLED);
        Waits.waitUntil(() -> GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)) == null);
    }

    /**
     * The card's navigation leads to the point the card shows: with one map app on the phone the route opens straight
     * away, and after a second point's marker fills the same card, the route ends at that second point.
     */
    @Test
    public void cardNavigationLeadsToThePointShownNow() throws Exception {
        ServerState state = SharedServer.get().state();
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        ServerState.Region first = RoadCalls.of(state).addGuidePoint("East gate", 5, 3.5, 116.3115, 39.9800,
                "gp-5", "2 East St", 50, Collections.singletonList(new RoadCalls.GuideLine("t5", "L5")), deadline);
        ServerState.Region second = RoadCalls.of(state).addGuidePoint("South gate", 5, 3.5, 116.3121, 39.9804,
                "gp-6", "3 South St", 50, Collections.singletonList(new RoadCalls.GuideLine("t6", "L6")), deadline);
        TaskMapJobs.signedInAt(state, "guide-navigator", first);
        PackageInfo maps = new PackageInfo();
        maps.packageName = NaviManager.TENCENT_PKG;
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        View firstCard = TaskMapJobs.tap(map, first).getChildAt(0);
        Waits.waitUntil(() -> "East gate".contentEquals(((TextView) firstCard.findViewById(R.id.tv_name)).getText()));
        double[] end = routeEnd(firstCard);
        assertEquals(first.lat, end[0], 1e-6);
        assertEquals(first.lng, end[1], 1e-6);

        View card = TaskMapJobs.tap(map, second).getChildAt(0);
        Waits.waitUntil(() -> "South gate".contentEquals(((TextView) card.findViewById(R.id.tv_name)).getText()));
        end = routeEnd(card);
        assertEquals(second.lat, end[0], 1e-6);
        assertEquals(second.lng, end[1], 1e-6);
    }

    /**
     * Taps the card's navigation, once more a second later if the card took the tap for a double click (its guard
     * keeps the last tap's time across tests); the end point {lat, lng} of the route the map app is asked to open.
     */
    private static double[] routeEnd(View card) {
        for (int tap = 0; tap < 2; tap++) {
            GuidePointTestSupport.idle(1100);
            card.findViewById(R.id.rlNavigation).performClick();
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (NaviManager.TENCENT_PKG.equals(i.getPackage())) {
                    String[] end = i.getData().getQueryParameter("tocoord").split(",");
                    return new double[]{Double.parseDouble(end[0]), Double.parseDouble(end[1])};
                }
            }
        }
        throw new AssertionError("navigation opened no map app");
    }
}

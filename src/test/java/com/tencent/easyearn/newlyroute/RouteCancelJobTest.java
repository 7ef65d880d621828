package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import telbelio.OrderIncome;

/**
 * Expiry and release of a road task: the module counts the collector's accepted road tasks
 * (get_task_num) and those near their deadline (get_expired_task_num); the task from the my-task list
 * (get_user_state_tasks), released through the route list controller and its confirmation
 * (cancel_task), goes back on offer and leaves both counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class RouteCancelJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void expiringRoadTaskIsCountedAndReleased() throws Exception {
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "releaser");
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        ServerState.Region road = RoadCalls.of(server.state()).addRoadPackage("Bridge road", 1, 8.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.002, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.Order order = server.state().accept(u, road.id);
        RoadTestSupport.startLocation();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        NewlyRouteModule module = new NewlyRouteModule();
        module.init(host);
        module.getTaskNum(0);
        RoadTestSupport.waitFor(() -> host.counts != null);
        assertEquals(1, host.counts[1]);
        module.getExpiredNum();
        RoadTestSupport.waitFor(() -> host.expiring >= 0);
        assertEquals(1, host.expiring);

        OrderIncome.GetPkgByStateRsp mine = MyTaskNetwork.instance()
                .getCarTasks(0, 0, 0, new ArrayList<>(Arrays.asList(1)), 0).toBlocking().first();
        assertEquals(1, mine.getUserTaskInfosCount());
        TaskListItem item = new TaskListItem(mine.getUserTaskInfos(0));
        new RouteTaskListController(host).onTaskCancleClick(item);
        RoadTestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        RoadTestSupport.waitFor(() -> order.state == ServerState.CANCELLED);
        assertEquals(0, road.orderId);

        host.counts = null;
        module.getTaskNum(0);
        RoadTestSupport.waitFor(() -> host.counts != null);
        assertEquals(0, host.counts[1]);
        host.expiring = -1;
        module.getExpiredNum();
        RoadTestSupport.waitFor(() -> host.expiring >= 0);
        assertEquals(0, host.expiring);
    }
}

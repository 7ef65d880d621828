package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.newlyroute.ui.list.audit.AuditResultActivity;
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

import java.util.ArrayList;
import java.util.Arrays;

import telbelio.OrderIncome;

/**
 * Audit result and income of a submitted road task: tapping the paid task in my submitted tasks opens
 * the audit screen, whose income tab lists the total and the paid items (carCheckedDetailShow) and whose
 * collection tab lists the tracks the auditor checked (GetCarTrack).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class RouteAuditResultJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void paidTaskShowsIncomeAndCheckedTracks() throws Exception {
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "auditee");
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(server.state());
        ServerState.Region road = roads.addRoadPackage("Canal road", 1, 12.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.003, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.Order order = server.state().accept(u, road.id);
        order.state = ServerState.COMMITTED;   // recorded, uploaded and submitted
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g1/trace/trace.json");
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g2/trace/trace.json");
        roads.pay(order, "采集费", "0.25公里", 12.0);
        roads.pay(order, "奖励", "准时提交", 3.5);
        RoadTestSupport.startLocation();

        OrderIncome.GetPkgByStateRsp submitted = MyTaskNetwork.instance()
                .getCarTasks(OrderIncome.UserTaskState.USER_COMMITTED.ordinal(), 0, 0, new ArrayList<>(Arrays.asList(1)), 0)
                .toBlocking().first();
        assertEquals(1, submitted.getUserTaskInfosCount());
        Activity myTasks = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(myTasks);
        new RouteTaskListController(host).onTaskListItemClick(new TaskListItem(submitted.getUserTaskInfos(0)));
        Intent opened = shadowOf(myTasks).getNextStartedActivity();
        assertEquals(AuditResultActivity.class.getName(), opened.getComponent().getClassName());

        AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class, opened).setup().get();
        ViewPager2 pager = audit.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        RecyclerView income = audit.findViewById(R.id.recyclerView);
        RoadTestSupport.waitFor(() -> income.getAdapter() != null && income.getAdapter().getItemCount() > 0);
        assertEquals(3, income.getAdapter().getItemCount());
        RoadTestSupport.idle(200);
        TextView total = income.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price);
        assertEquals("￥15.50", total.getText().toString());

        pager.setCurrentItem(1, false);
        RoadTestSupport.waitFor(() -> {
            RecyclerView groups = audit.findViewById(R.id.group_list);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0;
        });
        RecyclerView groups = audit.findViewById(R.id.group_list);
        assertEquals(2, groups.getAdapter().getItemCount());
    }
}

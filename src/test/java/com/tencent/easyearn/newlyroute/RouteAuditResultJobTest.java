package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.network.MyTaskNetwork;
import com.tencent.easyearn.newlyroute.ui.list.audit.AuditResultActivity;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import telbelio.OrderIncome;

/**
 * Audit result and income of a submitted road task: the paid task of my submitted tasks, tapped (the road module's
 * own my-task controller), opens the audit screen, whose income tab lists the total and the paid items
 * (carCheckedDetailShow) and whose collection tab lists the tracks the auditor checked (GetCarTrack).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RouteAuditResultJobTest {

    @Test
    public void paidTaskShowsIncomeAndCheckedTracks() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "auditee");
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        RoadCalls roads = RoadCalls.of(state);
        ServerState.Region road = roads.addRoadPackage("Canal road", 1, 12.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.003, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.Order order = state.accept(u, road.id);
        order.state = ServerState.COMMITTED;   // recorded, uploaded and submitted
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g1/trace/trace.json");
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g2/trace/trace.json");
        roads.pay(order, "采集费", "0.25公里", 12.0);
        roads.pay(order, "奖励", "准时提交", 3.5);

        MainScreenSupport.start();
        OrderIncome.GetPkgByStateRsp submitted = MyTaskNetwork.instance()
                .getCarTasks(OrderIncome.UserTaskState.USER_COMMITTED.ordinal(), 0, 0, new ArrayList<>(Arrays.asList(1)), 0)
                .toBlocking().first();
        assertEquals(1, submitted.getUserTaskInfosCount());
        ModuleManagerV2.getInstance().getModuleTaskController(1).onTaskListItemClick(new TaskListItem(submitted.getUserTaskInfos(0)));
        AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class,
                MainScreenSupport.started(AuditResultActivity.class)).setup().get();
        ViewPager2 pager = audit.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getItemCount());
        RecyclerView income = audit.findViewById(R.id.recyclerView);
        Waits.waitUntil(() -> income.getAdapter() != null && income.getAdapter().getItemCount() == 3
                && income.findViewHolderForAdapterPosition(0) != null);
        TextView total = income.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price);
        assertEquals("￥15.50", total.getText().toString());

        pager.setCurrentItem(1, false);
        Waits.waitUntil(() -> {
            RecyclerView groups = audit.findViewById(R.id.group_list);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2;
        });
    }
}

/*
 * Checks that a submitted, paid road task opens the audit screen with its income and checked
 * tracks. The server order is marked committed and given two audited tracks and two payments, 12.0
 * and 3.5. The main screen's task tab is opened, and tapRow is polled until it clicks the order's
 * row in a submitted list. The audit activity is built from the intent the main screen started,
 * and the test waits for the income list (total plus two items, ￥15.50) and for the collection
 * tab's two track groups.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.newlyroute.ui.list.audit.AuditResultActivity;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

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
        // Set directly on the server state, so the order appears in the submitted lists without
        // recording or uploading.
        order.state = ServerState.COMMITTED;   // recorded, uploaded and submitted
        // Each call adds one audited track; the two calls give the collection tab the two groups
        // it waits for.
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g1/trace/trace.json");
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g2/trace/trace.json");
        // 12.0 here plus 3.5 below make the 15.50 total checked later.
        roads.pay(order, "采集费", "0.25公里", 12.0);
        roads.pay(order, "奖励", "准时提交", 3.5);

        // My tasks, driving tasks: the paid order's row in the submitted lists, tapped
        MainEntry main = MainScreenSupport.start();
        ((CommonTabLayout) main.findViewById(com.tencent.easyearn.R.id.bottom_tab)).getTabView(MainEntry.TASK_INDEX).performClick();
        // The counter lives in an array so the lambda can increment it; tapRow uses it to switch
        // list tabs on a schedule.
        int[] round = {0};
        Waits.waitUntil(() -> tapRow(main, order.id, round[0]++));
        AuditResultActivity audit = Robolectric.buildActivity(AuditResultActivity.class,
                MainScreenSupport.started(AuditResultActivity.class)).setup().get();
        ViewPager2 pager = audit.findViewById(R.id.pager);
        // Two pages: income first, collection second.
        assertEquals(2, pager.getAdapter().getItemCount());
        RecyclerView income = audit.findViewById(R.id.recyclerView);
        // Three rows means the total row and the two paid items; waiting for the first view holder
        // makes sure the total row is laid out before it is read.
        Waits.waitUntil(() -> income.getAdapter() != null && income.getAdapter().getItemCount() == 3
                && income.findViewHolderForAdapterPosition(0) != null);
        TextView total = income.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.price);
        // Shown with two decimals after the yen sign: 12.0 + 3.5 = 15.5 reads ￥15.50.
        assertEquals("￥15.50", total.getText().toString());

        // Switches to the collection page without animation; the group list is looked up on each
        // poll because the page's view may not exist yet.
        pager.setCurrentItem(1, false);
        Waits.waitUntil(() -> {
            RecyclerView groups = audit.findViewById(R.id.group_list);
            return groups != null && groups.getAdapter() != null && groups.getAdapter().getItemCount() == 2;
        });
    }

    /** Taps the order's row in a submitted list of the driving tasks; looks at the next list tab every 2 s. */
    private static boolean tapRow(MainEntry main, long orderId, int round) {
        // Returns false until the my-task fragment and its first child, the driving tasks, have
        // views, so the wait polls again.
        if (main.getMyTaskFragment() == null || main.getMyTaskFragment().getView() == null) return false;
        androidx.fragment.app.Fragment car = main.getMyTaskFragment().getChildFragmentManager().getFragments().get(0);
        if (car.getView() == null) return false;
        com.google.android.material.tabs.TabLayout tabs = car.requireView().findViewById(com.tencent.easyearn.R.id.tabLayout);
        // Every 20th round selects a list tab, cycling through tabs 1 to count − 1 and never tab
        // 0; with three tabs, rounds 0, 20 and 40 select 1, 2 and 1.
        if (round % 20 == 0) tabs.getTabAt(1 + round / 20 % (tabs.getTabCount() - 1)).select();
        for (androidx.fragment.app.Fragment f : car.getChildFragmentManager().getFragments()) {
            // Only committed-task lists that have a view are searched.
            if (!(f instanceof com.tencent.easyearn.ui.fragment.mytask.CommitedFragment) || f.getView() == null) continue;
            ListView list = f.requireView().findViewById(com.tencent.easyearn.R.id.myTaskList);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof TaskListItem && ((TaskListItem) item).getOrderId() == orderId) {
                    // The row's view is built from the adapter and passed to performItemClick,
                    // which reaches the list's item-click listener; its result ends the wait.
                    return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                }
            }
        }
        return false;
    }
}

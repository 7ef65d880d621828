/*
 * Covers two cases of the car tasks under my tasks, both set up directly in the shared server
 * state through RoadCalls. The first builds an old road order that was committed, audited and
 * paid, plus a second committed order still under review. It opens the 我的任务 page, checks the state
 * tabs' count badges, opens the paid tab and follows the row's feedback entry to the feedback
 * activity. The second lists a committed order under review, audits it on the server while it is
 * listed, and expects a page refresh to empty the list. Fragments, views and adapters appear only
 * after later steps, so each is reached through a waitFor poll.
 */
package com.tencent.easyearn.ui.fragment.mytask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tencent.easyearn.R;
import com.tencent.easyearn.personalcenter.ui.TxcFeedbackActivity;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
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
 * Feedback on a committed task in my tasks: a road task submitted more than a year ago, audited and paid by the
 * server, lists under "已支付" with its data no longer viewable; the row's "申请查看" entry opens the feedback page
 * (TxcFeedbackActivity) on the apply-to-view topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class CommittedTaskFeedbackJobTest {

    @Test
    public void paidOldTaskOffersFeedbackToApplyForItsData() throws Exception {
        ServerState state = SharedServer.get().state();
        RoadCalls roads = RoadCalls.of(state);
        double lng = 116.31, lat = 39.98;
        // A two-point road stretching 0.002 degrees east, with a deadline one day (86,400,000 ms)
        // ahead.
        ServerState.Region road = roads.addRoadPackage("Old canal road", 1, 9.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.002, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "paid-long-ago", road);
        ServerState.Order order = state.accept(u, road.id);
        order.state = ServerState.COMMITTED;
        // 400 days in milliseconds is 34,560,000,000, beyond int range; the 400L makes the whole
        // product long so it does not overflow.
        order.finishedAt = System.currentTimeMillis() - 400L * 24 * 3600 * 1000;   // submitted over a year ago
        // Audit then payment on the server; the test expects the order to list as 已支付. The trace
        // URL is built from the order id.
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g1/trace/trace.json");
        roads.pay(order, "采集费", "0.2公里", 9.0);
        // The second road lies 0.001 degrees north of the first, so the two packages do not
        // coincide.
        ServerState.Order reviewing = state.accept(u, roads.addRoadPackage("New canal road", 1, 9.0, Arrays.asList(
                new double[]{lng, lat + 0.001}, new double[]{lng + 0.002, lat + 0.001}), System.currentTimeMillis() + 86_400_000L).id);
        reviewing.state = ServerState.COMMITTED;                                // submitted, not yet audited

        MainEntry main = MainScreenSupport.start();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.content_pager)).setCurrentItem(1);   // 我的任务
        // The fragment and its view exist only some time after setCurrentItem, so both are polled
        // before use.
        ModuleListFragment myTasks = Waits.waitFor(() -> main.getMyTaskFragment() != null
                && main.getMyTaskFragment().getView() != null ? main.getMyTaskFragment() : null);
        // Switches to the car tasks page, whose state tabs are read next.
        myTasks.showCarTab();
        TabListFragment carTasks = Waits.waitFor(() -> MainScreenSupport.shownPage(myTasks, TabListFragment.class));
        TabLayout tabs = carTasks.getView().findViewById(R.id.tabLayout);
        // The state tabs' badges count the orders: one under review, none to commit, the paid one not counted.
        TextView inReview = tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_tab_count);
        Waits.waitUntil(() -> inReview.getVisibility() == View.VISIBLE && "1".equals(inReview.getText().toString()));
        // An empty count hides the badge (GONE) rather than showing "0".
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_tab_count).getVisibility());
        tabs.getTabAt(4).select();                                              // 已支付
        CommitedFragment paid = Waits.waitFor(() -> MainScreenSupport.shownPage(carTasks, CommitedFragment.class));
        ListView list = Waits.waitFor(() -> paid.getView() == null ? null : paid.getView().findViewById(R.id.myTaskList));
        // The list may wrap its adapter in a HeaderViewListAdapter; unwrapping makes getCount
        // count only task rows. The poll waits until at least one row exists.
        ListAdapter rows = Waits.waitFor(() -> {
            ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
            return a != null && a.getCount() > 0 ? a : null;
        });
        // Only the paid old road shows here; the order under review stays off this tab.
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, list);
        assertEquals("Old canal road", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("已支付", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        // The history marker is expected visible for the order finished over a year ago.
        assertEquals(View.VISIBLE, row.findViewById(R.id.history).getVisibility());

        row.findViewById(R.id.tv_preview).performClick();
        // Drains started activities until the feedback one turns up, skipping others the main
        // screen started earlier. getNextStartedActivity consumes each intent it returns, so none
        // is seen twice.
        Intent feedback = Waits.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(main).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(TxcFeedbackActivity.class.getName())) {
                    return i;
                }
            }
            return null;
        });
        // The "page" extra carries the topic path the feedback page opens.
        assertEquals("/faqs/129951", feedback.getStringExtra("page"));
        TxcFeedbackActivity page = Robolectric.buildActivity(TxcFeedbackActivity.class, feedback).setup().get();
        // The feedback page is expected to run scripts in its web view.
        assertEquals(true, ((android.webkit.WebView) page.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void taskAuditedWhileListedLeavesInReviewListOnRefresh() throws Exception {
        ServerState state = SharedServer.get().state();
        RoadCalls roads = RoadCalls.of(state);
        double lng = 116.33, lat = 39.96;
        ServerState.Region road = roads.addRoadPackage("Audited canal road", 1, 9.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.002, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "audited-while-listed", road);
        ServerState.Order order = state.accept(u, road.id);
        // Only committed, with no audit, so it lists under the in-review tab.
        order.state = ServerState.COMMITTED;                                    // submitted, not yet audited

        MainEntry main = MainScreenSupport.start();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.content_pager)).setCurrentItem(1);   // 我的任务
        ModuleListFragment myTasks = Waits.waitFor(() -> main.getMyTaskFragment() != null
                && main.getMyTaskFragment().getView() != null ? main.getMyTaskFragment() : null);
        myTasks.showCarTab();
        TabListFragment carTasks = Waits.waitFor(() -> MainScreenSupport.shownPage(myTasks, TabListFragment.class));
        ((TabLayout) carTasks.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();   // 审核中
        CommitedFragment inReview = Waits.waitFor(() -> MainScreenSupport.shownPage(carTasks, CommitedFragment.class));
        ListView list = Waits.waitFor(() -> inReview.getView() == null ? null : inReview.getView().findViewById(R.id.myTaskList));
        ListAdapter rows = Waits.waitFor(() -> {
            ListAdapter a = list.getAdapter() instanceof HeaderViewListAdapter
                    ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
            return a != null && a.getCount() > 0 ? a : null;
        });
        // Exactly the one committed order is listed before the audit.
        assertEquals(1, rows.getCount());

        // The auditor checks the order, so the in-review list is empty when the page is refreshed.
        roads.auditTrack(order, "https://files.example/route/" + order.id + "/g1/trace/trace.json");
        // The refresh reloads from the server. The wait checks the adapter captured earlier, so
        // the page must update that same adapter for the count to reach zero.
        inReview.refreshPage();
        Waits.waitUntil(() -> rows.getCount() == 0);
    }
}

/*
 * Adds 21 guide points in a row, one more than a page, signs in at the first and opens the walk
 * task list. The test waits for 20 task rows plus a load-more footer. It then taps the footer's
 * view through the header-wrapping adapter and waits for the 21st row to appear.
 */
package com.tencent.easyearn.walk;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.walk.ui.WalkTaskList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The walk task list from the map's list button with more tasks in view than a page (getMapRegionNew sends 20): the
 * first page fills the list and offers load-more, and the load-more at the list's end adds the next page's task to
 * the rows. A class of its own, as the app's singletons serve one list a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class WalkTaskListLoadMoreJobTest {

    // Task rows only, since the list count includes header and footer views; for example 21
    // entries with one footer and no header gives 21 − 0 − 1 = 20.
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void loadMoreAddsTheNextPage() throws Exception {
        ServerState state = SharedServer.get().state();
        RoadCalls roads = RoadCalls.of(state);
        long deadline = System.currentTimeMillis() + 86_400_000L;
        ServerState.Region first = null;
        // 21 tasks spaced 0.00005 degrees apart in longitude, 0.001 in all, so every one is in
        // view while a page holds 20.
        for (int i = 0; i < 21; i++) {
            ServerState.Region g = roads.addGuidePoint("Gate " + i, 5, 5.0, 116.3104 + i * 0.00005, 39.9803,
                    "gp-more-" + i, i + " Main St", 50, new ArrayList<>(), deadline);
            // Keeps the first point for the sign-in location; later passes leave it unchanged.
            first = first == null ? g : first;
        }
        TaskMapJobs.signedInAt(state, "more-walker", first);
        TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule").requireView()
                .findViewById(com.tencent.easyearn.R.id.list).performClick();
        WalkTaskList list = Robolectric.buildActivity(WalkTaskList.class, MainScreenSupport.started(WalkTaskList.class))
                .setup().get();
        // R here is the walk package's own R, as no app R is imported.
        ListView listView = list.findViewById(R.id.list_view);
        // Both the full first page and the footer must be present before the footer is tapped.
        Waits.waitUntil(() -> rows(listView) == 20 && listView.getFooterViewsCount() > 0);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
        // The last adapter position is the footer, because the wrapping adapter places footers
        // after the rows.
        adapter.getView(adapter.getCount() - 1, null, listView).performClick();   // the load-more at the list's end
        Waits.waitUntil(() -> rows(listView) == 21);
    }
}

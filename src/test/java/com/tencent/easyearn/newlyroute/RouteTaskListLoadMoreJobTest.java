/*
 * Checks the task list's paging when the caller's own accepted package takes a slot on the
 * server's first page. One own package and 21 side packages are seeded, 22 in all, and the own one
 * is accepted, so the first page shows one row fewer than the server sent. The test waits for that
 * shorter page with its load-more footer. It then asks for the next page directly and waits for
 * all 21 free packages.
 */
package com.tencent.easyearn.newlyroute;

import android.widget.ListView;

import com.tencent.easyearn.newlyroute.ui.list.RouteTaskList;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Road task list from MainEntry's task map with more packages than a page: the server's first page holds the caller's
 * own accepted package, which the list leaves out, so fewer rows show than the server sent; load-more must still come
 * on, and the next page joins the rows. A class of its own, as the app's singletons serve one list a JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RouteTaskListLoadMoreJobTest {

    // Data rows only: header and footer views, including the load-more footer, are subtracted from
    // getCount.
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aFirstPageWithTheOwnPackageStillLoadsTheNext() throws Exception {
        ServerState state = SharedServer.get().state();
        // The deadline is one day ahead, so no package expires during the run.
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        RoadCalls roads = RoadCalls.of(state);
        ServerState.Region mine = roads.addRoadPackage("Own lane", 1, 7.0, Arrays.asList(
                new double[]{lng - 0.001, lat}, new double[]{lng - 0.002, lat}), deadline);
        // Seeds 21 side lanes 0.0001 degrees of longitude apart, each a short north-south segment
        // 0.001 to 0.0015 degrees above the point. With the own lane that makes 22 packages, more
        // than one page.
        for (int i = 0; i < 21; i++) {
            roads.addRoadPackage("Side lane " + i, 1, 5.0, Arrays.asList(new double[]{lng - 0.001 + i * 0.0001, lat + 0.001},
                    new double[]{lng - 0.001 + i * 0.0001, lat + 0.0015}), deadline);
        }
        // "pager" is signed in at the own package and accepts it, so the list must leave it out.
        state.accept(TaskMapJobs.signedInAt(state, "pager", mine), mine.id);

        TaskMapJobs.open("com.tencent.easyearn.newlyroute.NewlyRouteModule").requireView()
                .findViewById(com.tencent.easyearn.R.id.list).performClick();
        RouteTaskList list = Robolectric.buildActivity(RouteTaskList.class, MainScreenSupport.started(RouteTaskList.class))
                .setup().get();
        ListView listView = list.findViewById(R.id.list_view);
        // A first page of 20 that includes the own package shows 19 rows. The footer check proves
        // load-more stays on even though fewer rows than a page arrived.
        Waits.waitUntil(() -> rows(listView) == 19 && listView.getFooterViewsCount() > 0);
        // Requests the next page without scrolling; it carries the remaining side lanes, bringing
        // the rows to 21.
        list.getNestPageData();   // the load-more at the list's end
        Waits.waitUntil(() -> rows(listView) == 21);
    }
}

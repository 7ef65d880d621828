/*
 * Checks that the new-route module's task list shows only the road packages still free near the
 * signed-in position, and that its search screen narrows them by key word. Three packages are
 * seeded on the shared replacement server around RoadRecordSupport's point, and the signed-in user
 * accepts one of them. The test then taps the module's list button and builds each started
 * activity with Robolectric from the intent MainScreenSupport recorded. Rows are counted without
 * header and footer views and polled with Waits, since the lists fill asynchronously.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.tencent.easyearn.newlyroute.ui.list.RouteTaskList;
import com.tencent.easyearn.newlyroute.ui.list.RouteTaskSearchActivity;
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
 * Road task list and search from MainEntry's task map: the new-route tab's list button lists the road packages of
 * the map's box that are still free (the caller's own accepted one is left out); the list's search screen narrows
 * them by the key word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RouteTaskListJobTest {

    // Counts data rows only, because getCount includes header and footer views such as a load-more
    // footer. For example, two packages plus one footer give getCount 3 and rows 2.
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void freePackagesAreListedAndSearched() throws Exception {
        ServerState state = SharedServer.get().state();
        // The deadline is a day ahead (86,400,000 ms), so no package expires while the test runs.
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        RoadCalls roads = RoadCalls.of(state);
        // East lane lies 0.001 to 0.002 degrees east of the point, North lane the same distance
        // north and Own lane west, so all three fall inside the map's box.
        roads.addRoadPackage("East lane", 1, 8.0, Arrays.asList(
                new double[]{lng + 0.001, lat}, new double[]{lng + 0.002, lat}), deadline);
        ServerState.Region north = roads.addRoadPackage("North lane", 1, 6.0, Arrays.asList(
                new double[]{lng, lat + 0.001}, new double[]{lng, lat + 0.002}), deadline);
        ServerState.Region mine = roads.addRoadPackage("Own lane", 1, 7.0, Arrays.asList(
                new double[]{lng - 0.001, lat}, new double[]{lng - 0.002, lat}), deadline);
        // Signs "lister" in at North lane's region and accepts Own lane for that user, so only
        // East and North remain free: 2 rows.
        state.accept(TaskMapJobs.signedInAt(state, "lister", north), mine.id);

        // Taps the list button in the module fragment's view; the activity it starts is then built
        // from the captured intent.
        TaskMapJobs.open("com.tencent.easyearn.newlyroute.NewlyRouteModule").requireView()
                .findViewById(com.tencent.easyearn.R.id.list).performClick();
        RouteTaskList list = Robolectric.buildActivity(RouteTaskList.class, MainScreenSupport.started(RouteTaskList.class))
                .setup().get();
        ListView listView = list.findViewById(R.id.list_view);
        Waits.waitUntil(() -> rows(listView) == 2);

        // The right title button opens search, and the key word "East" matches only East lane, so
        // one row is expected.
        list.findViewById(R.id.rightBtn).performClick();
        RouteTaskSearchActivity search = Robolectric.buildActivity(RouteTaskSearchActivity.class,
                MainScreenSupport.started(RouteTaskSearchActivity.class)).setup().get();
        ListView found = search.findViewById(R.id.list_view);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("East");
        Waits.waitUntil(() -> rows(found) == 1);
    }
}

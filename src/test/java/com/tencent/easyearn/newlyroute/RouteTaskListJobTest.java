package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.easyearn.newlyroute.ui.RouteFilterParamManager;
import com.tencent.easyearn.newlyroute.ui.list.RouteTaskList;
import com.tencent.easyearn.newlyroute.ui.list.RouteTaskSearchActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * Road task list and search: the list screen shows the road packages of the map's box that are still
 * free (the caller's own accepted one is left out); the search screen narrows them by the key word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class RouteTaskListJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void freePackagesAreListedAndSearched() throws Exception {
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "lister");
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(server.state());
        roads.addRoadPackage("East lane", 1, 8.0, Arrays.asList(
                new double[]{lng + 0.001, lat}, new double[]{lng + 0.002, lat}), deadline);
        roads.addRoadPackage("North lane", 1, 6.0, Arrays.asList(
                new double[]{lng, lat + 0.001}, new double[]{lng, lat + 0.002}), deadline);
        ServerState.Region mine = roads.addRoadPackage("Own lane", 1, 7.0, Arrays.asList(
                new double[]{lng - 0.001, lat}, new double[]{lng - 0.002, lat}), deadline);
        server.state().accept(u, mine.id);
        RoadTestSupport.startLocation();
        RouteFilterParamManager.getInstances().updateMapFilterData(Collections.emptyList());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteTaskList.class);
        intent.putExtra("left_top_latitude", lat - 0.01);
        intent.putExtra("left_top_longitude", lng - 0.01);
        intent.putExtra("right_bottom_latitude", lat + 0.01);
        intent.putExtra("right_bottom_longitude", lng + 0.01);
        RouteTaskList list = Robolectric.buildActivity(RouteTaskList.class, intent).setup().get();
        ListView listView = list.findViewById(R.id.list_view);
        RoadTestSupport.waitFor(() -> rows(listView) > 0);
        assertEquals(2, rows(listView));

        intent.setClass(RuntimeEnvironment.getApplication(), RouteTaskSearchActivity.class);
        RouteTaskSearchActivity search = Robolectric.buildActivity(RouteTaskSearchActivity.class, intent).setup().get();
        ListView found = search.findViewById(R.id.list_view);
        ((EditText) search.findViewById(R.id.et_keyword)).setText("East");
        RoadTestSupport.waitFor(() -> rows(found) == 1);
        RoadTestSupport.idle(500);
        assertEquals(1, rows(found));
    }
}

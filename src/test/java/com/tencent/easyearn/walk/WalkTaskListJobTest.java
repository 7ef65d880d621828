package com.tencent.easyearn.walk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.ui.WalkTaskList;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The walk task list from the map's list button: the tasks on offer in the map's view (getMapRegionNew) are listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class WalkTaskListJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void listButtonListsTheTasksInView() throws Exception {
        server = RoadTestSupport.startServer();
        RoadTestSupport.signIn(server, "list-walker");
        ServerState.Region poi = server.state().addRegion("Book shop survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通",
                5.0, RoadTestSupport.LNG + 0.0004, RoadTestSupport.LAT + 0.0003, System.currentTimeMillis() + 86_400_000L);
        RoadTestSupport.startLocation();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        host.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(RoadTestSupport.LAT, RoadTestSupport.LNG), 16f));
        RoadTestSupport.idle(100);
        WalkModule module = new WalkModule();
        module.init(host);

        module.onListButtonClicked();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalkTaskList.class.getName(), opened.getComponent().getClassName());
        WalkTaskList list = Robolectric.buildActivity(WalkTaskList.class, opened).setup().get();
        View[] row = {null};
        RoadTestSupport.waitFor(() -> (row[0] = rowNamed(list.getWindow().getDecorView(), poi.name)) != null);
    }

    private static View rowNamed(View root, String name) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListView l = (ListView) root;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                View v = l.getAdapter().getView(i, null, l);
                ArrayList<View> found = new ArrayList<>();
                v.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return v;
                }
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = rowNamed(((ViewGroup) root).getChildAt(i), name);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}

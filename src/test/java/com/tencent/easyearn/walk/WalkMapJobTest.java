package com.tencent.easyearn.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.ui.WalkFilterParamManager;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Walk task map and its filter: shown on the task map, the walk module asks the server for the tasks
 * inside the visible box (getMapInfo) and draws one marker per task (a far one is not drawn); a price
 * range set in the module's filter dialog leaves only the tasks in that range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class WalkMapJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tasksInTheBoxAreMarkedAndFilteredByPrice() throws Exception {
        server = RoadTestSupport.startServer();
        RoadTestSupport.signIn(server, "walker");
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        ServerState st = server.state();
        int type = WalkFilterParamManager.getInstances().getFilterParams().getMainTypes().isEmpty()
                ? 2 : WalkFilterParamManager.getInstances().getFilterParams().getMainTypes().get(0);
        st.addRegion("Cafe survey", type, "walk", 1, "card", 5.0,
                RoadTestSupport.LNG + 0.0004, RoadTestSupport.LAT + 0.0003, deadline);
        st.addRegion("Shop survey", type, "walk", 1, "card", 6.0,
                RoadTestSupport.LNG - 0.0003, RoadTestSupport.LAT - 0.0002, deadline);
        st.addRegion("Far away", type, "walk", 1, "card", 7.0, 121.47, 31.23, deadline);
        RoadTestSupport.startLocation();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        host.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(RoadTestSupport.LAT, RoadTestSupport.LNG), 16f));
        RoadTestSupport.idle(100);

        WalkModule module = new WalkModule();
        module.init(host);
        module.onTaskMapHiddenChanged(false);
        // the markers are painted on the drawer's own thread: wait until both are on the map
        RoadTestSupport.waitFor(() -> RoadTestSupport.<Marker>overlays(host.getTencentMap(), "markers").size() >= 2);
        RoadTestSupport.idle(500);

        List<Marker> markers = RoadTestSupport.overlays(host.getTencentMap(), "markers");
        assertEquals(2, markers.size());
        for (Marker m : markers) {
            assertTrue(Math.abs(m.getPosition().latitude - RoadTestSupport.LAT) < 0.01);
        }

        module.onFilterButtonClicked();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) filter.findViewById(com.tencent.easyearn.common.R.id.minPriceTv)).setText("5.5");
        ((android.widget.EditText) filter.findViewById(com.tencent.easyearn.common.R.id.maxPriceTv)).setText("6.5");
        filter.findViewById(com.tencent.easyearn.common.R.id.filter_type_confirm).performClick();
        RoadTestSupport.waitFor(() -> RoadTestSupport.<Marker>overlays(host.getTencentMap(), "markers").size() == 1);
        RoadTestSupport.idle(500);
        markers = RoadTestSupport.overlays(host.getTencentMap(), "markers");
        assertEquals(1, markers.size());
        assertEquals(RoadTestSupport.LNG - 0.0003, markers.get(0).getPosition().longitude, 1e-9);
        // back to no filter for the tests after this one (the filter is kept app-wide)
        WalkFilterParamManager.getInstances().getFilterParams().setPriceRegion(-1, -1);
    }
}

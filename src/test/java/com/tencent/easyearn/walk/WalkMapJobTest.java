package com.tencent.easyearn.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.easyearn.common.param.WalkFilterParams;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.walk.ui.WalkFilterParamManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * Walk task map and its filter: shown on the task map, the walk module asks the server for the tasks
 * inside the visible box (getMapInfo) and draws one marker per task (a far one is not drawn); a price
 * range set in the module's filter dialog leaves only the tasks in that range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class WalkMapJobTest {
    private static final double LNG = 116.3100, LAT = 39.9800;

    @Test
    public void tasksInTheBoxAreMarkedAndFilteredByPrice() throws Exception {
        ServerState st = SharedServer.get().state();
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        ServerState.Region cafe = st.addRegion("Cafe survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通", 5.0,
                LNG + 0.0004, LAT + 0.0003, deadline);
        ServerState.Region shop = st.addRegion("Shop survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通", 6.0,
                LNG - 0.0003, LAT - 0.0002, deadline);
        ServerState.Region far = st.addRegion("Far away", iShare.MAIN_TYPE._POI, "地点", 20, "普通", 7.0, 121.47, 31.23, deadline);
        // the walker stands at a third task (the map puts the user's own marker there too)
        TaskMapJobs.signedInAt(st, "walker", st.addRegion("Park survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通", 9.0,
                LNG, LAT, deadline));
        TaskMap taskMap = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        TencentMap map = taskMap.mMapView.getMap();
        // the markers are painted on the drawer's own thread: wait until both tasks of the box are on the map
        Waits.waitUntil(() -> marked(map, cafe) && marked(map, shop));
        assertFalse(marked(map, far));

        taskMap.requireView().findViewById(com.tencent.easyearn.R.id.filter).performClick();
        android.app.Dialog filter = MainScreenSupport.waitFor(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(com.tencent.easyearn.common.R.id.minPriceTv) != null) return d;
            }
            return null;
        });
        ((android.widget.EditText) filter.findViewById(com.tencent.easyearn.common.R.id.minPriceTv)).setText("5.5");
        ((android.widget.EditText) filter.findViewById(com.tencent.easyearn.common.R.id.maxPriceTv)).setText("6.5");
        filter.findViewById(com.tencent.easyearn.common.R.id.filter_type_confirm).performClick();
        // (the map drops a refresh within 0.5 s of the last one: the user taps the map's refresh button then)
        int[] round = {0};
        Waits.waitUntil(() -> {
            if (++round[0] % 20 == 0) {
                taskMap.requireView().findViewById(com.tencent.easyearn.R.id.refresh).performClick();
            }
            return !marked(map, cafe) && marked(map, shop);
        });
    }

    @Test
    public void anEditedAndDroppedCopyOfTheFilterLeavesTheChosenFilter() throws Exception {
        ServerState st = SharedServer.get().state();
        TaskMapJobs.signedInAt(st, "filter-walker", st.addRegion("Gate survey", iShare.MAIN_TYPE._POI, "地点", 20, "普通", 5.0,
                LNG, LAT, System.currentTimeMillis() + 24L * 3600 * 1000));
        TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        WalkFilterParamManager filters = WalkFilterParamManager.getInstances();
        try {
            WalkFilterParams chosen = filters.getFilterParams();
            chosen.addType(iShare.MAIN_TYPE._POI, 1);
            chosen.setPriceRegion(5, 8);
            filters.updateFilterParam(chosen);
            // a copy is edited, then dropped
            WalkFilterParams editing = filters.getFilterParams();
            editing.addType(iShare.MAIN_TYPE._POI, 2);
            editing.setPriceRegion(1, 2);
            assertEquals(Collections.singletonList(1), filters.getFilterParams().getSubTypes(iShare.MAIN_TYPE._POI));
            assertEquals(5.0, filters.getFilterParams().getPriceRegion().min_price, 0);
        } finally {
            filters.updateFilterParam(new WalkFilterParams());
        }
    }

    /** A marker stands at the task's place. */
    private static boolean marked(TencentMap map, ServerState.Region task) {
        return TaskMapJobs.<Marker>overlays(map, "markers").stream().anyMatch(m -> Math.abs(m.getPosition().latitude - task.lat) < 1e-6
                && Math.abs(m.getPosition().longitude - task.lng) < 1e-6);
    }
}

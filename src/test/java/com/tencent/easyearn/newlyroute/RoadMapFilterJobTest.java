/*
 * Checks that the task map's price filter hides road packages priced outside the chosen range.
 * Three packages go on the shared server: one at the driver's place and two 0.006 degrees of
 * latitude south and north of it. Once the map has markers at both outer packages, the filter
 * dialog gets the range 5 to 8 and is confirmed. The test then polls until only the 6.0 package
 * keeps its marker, tapping refresh now and then. marked matches markers by position against the
 * map's marker overlays.
 */
package com.tencent.easyearn.newlyroute;

import android.app.Dialog;
import android.widget.EditText;

import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Filtering the road packages on MainEntry's task map: the new-route tab marks the packages of the visible box, and
 * a price range set in the map's filter dialog leaves only the packages in that range (get_map_pkgs with the filter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RoadMapFilterJobTest {

    @Test
    public void packagesAreFilteredByPrice() throws Exception {
        ServerState state = SharedServer.get().state();
        // One day ahead (24 × 3600 × 1000 ms), so no package expires during the run.
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        RoadCalls roads = RoadCalls.of(state);
        // Priced 12.0, above the range set later, so its marker has to go.
        ServerState.Region dear = roads.addRoadPackage("Dear road", 1, 12.0, Arrays.asList(
                new double[]{lng, lat - 0.0060}, new double[]{lng + 0.001, lat - 0.0060}), deadline);
        // Priced 6.0, inside the 5 to 8 range, so its marker has to stay.
        ServerState.Region cheap = roads.addRoadPackage("Cheap road", 1, 6.0, Arrays.asList(
                new double[]{lng, lat + 0.0060}, new double[]{lng + 0.001, lat + 0.0060}), deadline);
        // the driver stands at a third package (the map puts the user's own marker there too), the others too far
        // from it to be drawn as one cluster
        TaskMapJobs.signedInAt(state, "filterer", roads.addRoadPackage("Home road", 1, 20.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng, lat + 0.001}), deadline));
        TaskMap taskMap = TaskMapJobs.open("com.tencent.easyearn.newlyroute.NewlyRouteModule");
        TencentMap map = taskMap.mMapView.getMap();
        // Both outer markers must be drawn before filtering; otherwise the later check that the
        // 12.0 marker is gone would pass without the filter doing anything.
        Waits.waitUntil(() -> marked(map, dear) && marked(map, cheap));

        taskMap.requireView().findViewById(com.tencent.easyearn.R.id.filter).performClick();
        // The filter dialog is picked out of the shown dialogs by its minimum-price field, since
        // the test holds no other handle on it; the lambda returns null until that dialog is
        // showing.
        Dialog filter = Waits.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(com.tencent.easyearn.common.R.id.minPriceTv) != null) return d;
            }
            return null;
        });
        ((EditText) filter.findViewById(com.tencent.easyearn.common.R.id.minPriceTv)).setText("5");
        ((EditText) filter.findViewById(com.tencent.easyearn.common.R.id.maxPriceTv)).setText("8");
        // Confirming with min 5 and max 8 makes the map ask for its packages again with the price
        // filter applied.
        filter.findViewById(com.tencent.easyearn.common.R.id.filter_type_confirm).performClick();
        // (the map drops a refresh within 0.5 s of the last one: the user taps the map's refresh button then)
        int[] round = {0};
        Waits.waitUntil(() -> {
            // Every 20th poll taps refresh, so a refresh dropped for coming too soon after the
            // previous one is tried again; polls 20, 40, 60 and so on tap it.
            if (++round[0] % 20 == 0) {
                taskMap.requireView().findViewById(com.tencent.easyearn.R.id.refresh).performClick();
            }
            return !marked(map, dear) && marked(map, cheap);
        });
    }

    /** A marker stands at the package's place. */
    private static boolean marked(TencentMap map, ServerState.Region pkg) {
        // A marker counts when both coordinates lie within 1e-6 degrees of the package's lat and
        // lng; other markers, such as the user's own, do not affect the result.
        return TaskMapJobs.<Marker>overlays(map, "markers").stream().anyMatch(m -> Math.abs(m.getPosition().latitude - pkg.lat) < 1e-6
                && Math.abs(m.getPosition().longitude - pkg.lng) < 1e-6);
    }
}

package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RelativeLayout;

import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.walk.RoadTestSupport;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Road task, map to accepted: on MainEntry's task map the new-route tab marks the road packages in the visible box
 * (protobuf get_map_pkgs), tapping one opens its card with its edge (get_pkg_edge), and the card's button, past the
 * collector's trace and safety confirmations, accepts it (accept_task): the server holds the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RoadAcceptJobTest {

    @Test
    public void roadPackageOnTheMapIsAccepted() throws Exception {
        ServerState state = SharedServer.get().state();
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(state);
        ServerState.Region westRoad = roads.addRoadPackage("West road", 1, 12.0, Arrays.asList(
                new double[]{lng - 0.0012, lat - 0.0010}, new double[]{lng - 0.0012, lat + 0.0010}), deadline);
        roads.addRoadPackage("East road", 1, 9.0, Arrays.asList(
                new double[]{lng + 0.0012, lat + 0.0010}, new double[]{lng + 0.0014, lat - 0.0010}), deadline);
        ServerState.User driver = TaskMapJobs.signedInAt(state, "driver", westRoad);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.newlyroute.NewlyRouteModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, westRoad);
        Waits.waitUntil(() -> !TaskMapHost.<Polygon>overlays(map.mMapView.getMap(), "polygons").isEmpty());

        // Accept from the card: agree to share the track, confirm the safety tip, then the limit tip.
        bottom.findViewById(R.id.ll_operator).performClick();
        Waits.waitUntil(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
            }
            return westRoad.orderId != 0;
        });
        assertEquals(driver.openid, state.order(westRoad.orderId).openid);
    }
}

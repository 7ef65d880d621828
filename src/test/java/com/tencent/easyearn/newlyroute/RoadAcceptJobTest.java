/*
 * Covers finding and accepting a road package from the task map's new-route tab against the shared
 * server. A road package running north from the shared fix is added, and the driver is signed in
 * 0.002 degrees of latitude south of it. Tapping the package's marker shows its card, with name
 * and distance, and draws its edge polygon. The card's button then goes through three confirmation
 * dialogs in a fixed order, after which the server records an order for this driver.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A road package near the fix from MainEntry: its marker on the task map's new-route tab (protobuf get_map_pkgs), a
 * tap shows its card and draws its edge (get_pkg_edge), and the card's button, past the track-sharing consent, the
 * safety reminder and the release tip, takes it on the server (accept_task).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RoadAcceptJobTest {

    @Test
    public void roadPackageOnTheMapIsAccepted() throws Exception {
        ServerState state = SharedServer.get().state();
        // The same fix the record tests use, so the shadowed location and the package line up.
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        // A two-point road going 0.002 degrees north from the fix, with a deadline one day
        // (86,400,000 ms) from now; the driver's region reuses that deadline.
        ServerState.Region road = RoadCalls.of(state).addRoadPackage("West road", 1, 12.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng, lat + 0.002}), System.currentTimeMillis() + 86_400_000L);
        ServerState.User driver = TaskMapJobs.signedInAt(state, "road-taker", state.addRegion("Driver's street",
                iShare.MAIN_TYPE._POI, "地点", 20, "普通", 1.0, lng, lat - 0.002, road.deadline));   // 222 m south of it

        // The tab is chosen by the module's class name as a string.
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.newlyroute.NewlyRouteModule");
        // Tapping the package's marker returns the card it shows.
        RelativeLayout card = TaskMapJobs.tap(map, road);
        assertEquals("West road", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        // The label is polled because the distance is filled in later. 0.002 degrees of latitude
        // times about 111 km per degree gives the 222 m from the driver's spot to the package.
        Waits.waitUntil(() -> "距离：222米".contentEquals(((TextView) card.findViewById(R.id.tv_distance)).getText()));
        Waits.waitUntil(() -> !polygons(map.mMapView.getMap()).isEmpty());   // the package's edge

        // The card's operate button starts acceptance; each dialog below appears only after the
        // previous one's right button is clicked, so the order of the three calls matters.
        card.findViewById(R.id.ll_operator).performClick();
        MainScreenSupport.dialogSaying("该任务需要开启轨迹采集").findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        MainScreenSupport.dialogTitled("任务采集安全提醒").findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        MainScreenSupport.dialogSaying("请及时完成任务，谨慎释放任务").findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        // The server fills in the region's order id when it accepts the task, so a non-zero value
        // means acceptance reached it.
        Waits.waitUntil(() -> road.orderId != 0);
        // The new order belongs to the signed-in driver.
        assertEquals(driver.openid, state.order(road.orderId).openid);
    }

    // Reads the map's polygon overlays by their collection name through the task-map helper.
    private static List<Polygon> polygons(TencentMap map) {
        return TaskMapJobs.overlays(map, "polygons");
    }
}

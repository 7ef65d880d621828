package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The block task on MainEntry's task map: tapping its marker shows the card with the block's outline drawn as a
 * polygon (getRegionEdge); accepting it from the card takes the order on the server and draws the block's road links
 * (getRegionDetail).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockCardJobTest {

    @Test
    public void markerShowsBlockCardAndAcceptTakesTheOrder() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region block = DistrictTestSupport.addBlock(SharedServer.get(), "酒仙桥区块");
        ServerState.User u = TaskMapJobs.signedInAt(state, "accept-collector", block);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, block);
        Waits.waitUntil(() -> "酒仙桥区块".contentEquals(((TextView) bottom.getChildAt(0).findViewById(R.id.tv_name)).getText()));
        List<Polygon> polygons = DistrictTestSupport.overlays(map.mMapView.getMap(), "polygons");
        assertEquals(1, polygons.size());
        List<LatLng> ring = polygons.get(0).getPoints();
        assertEquals(4, ring.size());
        assertEquals(DistrictTestSupport.LAT + 0.003, ring.get(2).latitude, 1e-9);

        bottom.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        Waits.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View ok = d != null && d.isShowing() ? d.findViewById(R.id.common_dialog_right) : null;
            if (ok != null) {
                ok.performClick();
            }
            return block.orderId != 0
                    && DistrictTestSupport.<Polyline>overlays(map.mMapView.getMap(), "polylines").size() >= 2;
        });
        assertEquals(u.openid, state.order(block.orderId).openid);
    }
}

/*
 * Builds a block task through DistrictTestSupport, opens its card from the task map, and reads the
 * map's overlays to see what was drawn. Before accepting, the outline polygon must be there with
 * no road link. After the two confirmations, the test waits for the server order, the collecting
 * button text and the link together.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The block task on MainEntry's task map: tapping its marker shows the card with the block's outline drawn as a
 * polygon (getRegionEdge); accepting it from the card (trace consent, safety notice) takes the order on the server,
 * turns the card's button to collecting and draws the block's road links (getRegionDetail).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockCardJobTest {

    @Test
    public void markerShowsBlockCardAndAcceptTakesTheOrder() throws Exception {
        ServerState.Region block = DistrictTestSupport.block("accept-collector", "酒仙桥区块", 2, false);
        View card = DistrictTestSupport.card(block);
        assertEquals("完成周期 3 天", ((TextView) card.findViewById(R.id.tv_deadline)).getText().toString());
        MapView map = ((MainEntry) card.getContext()).getTaskMapFragment().mMapView;
        List<Polygon> polygons = Waits.waitFor(() -> {   // the outline, from the block's edge answer
            List<Polygon> l = DistrictTestSupport.overlays(map, "polygons");
            return l.isEmpty() ? null : l;
        });
        assertEquals(1, polygons.size());
        List<LatLng> ring = polygons.get(0).getPoints();
        // The outline is one polygon of four corners, and its third corner lies 0.003 north of
        // LAT.
        assertEquals(4, ring.size());
        assertEquals(DistrictTestSupport.LAT + 0.003, ring.get(2).latitude, 1e-9);
        // Checking that the link is absent first shows that the link seen later comes from
        // accepting, not from showing the card.
        assertFalse(drawsLink(map));

        card.findViewById(R.id.ll_operator).performClick();
        // Accepting asks two things in turn: the trace consent, then the safety notice, whose
        // right button confirms.
        DistrictTestSupport.confirm("轨迹采集");
        MainScreenSupport.dialogTitled("任务采集安全提醒").findViewById(R.id.common_dialog_right).performClick();
        TextView operator = card.findViewById(R.id.tv_operator);
        // A nonzero orderId on the server's block shows the order was taken. The button text and
        // the drawn link are awaited in the same poll.
        Waits.waitUntil(() -> block.orderId != 0 && "去采集".contentEquals(operator.getText()) && drawsLink(map));
        // The order must belong to the openid the app is signed in with.
        assertEquals(AccountInfo.getUserOpenId(), SharedServer.get().state().order(block.orderId).openid);
    }

    /** Whether the map draws the block's first road link (from the block detail). */
    private static boolean drawsLink(MapView map) {
        // A link counts when its first point lies 0.0005 east of LNG within 1e-9 degrees.
        // Polylines with no points are skipped before indexing.
        return DistrictTestSupport.<Polyline>overlays(map, "polylines").stream().anyMatch(l -> !l.getPoints().isEmpty()
                && Math.abs(l.getPoints().get(0).longitude - (DistrictTestSupport.LNG + 0.0005)) < 1e-9);
    }
}

package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.util.PermissionUtil;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The block task on the walk map: tapping its marker shows the card with the block's outline drawn
 * as a polygon (getRegionEdge through BlockManager); accepting it from the card takes the order on
 * the server and draws the block's detail (getRegionDetail through BlockManager: its road links),
 * and the module's counts then list the order as accepted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockCardJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    private DistrictTestSupport.Host host;
    private DistrictModuleV2 module;
    private final long[] accepted = {0};

    private void openMap(String account) {
        DistrictTestSupport.signIn(server, account);
        DistrictTestSupport.startLocation();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new DistrictTestSupport.Host(activity);
        module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { accepted[0] = info.getOrderId(); }
        });
    }

    @Test
    public void markerShowsCardWithBlockPolygon() {
        openMap("card-collector");
        ServerState.Region block = DistrictTestSupport.addBlock(server, "望京西区块");

        module.onMarkerClick(DistrictTestSupport.task(block, 0, 0));
        DistrictTestSupport.waitFor(() -> host.chosen && host.card.getChildCount() > 0
                && host.card.getVisibility() == android.view.View.VISIBLE);

        assertEquals("望京西区块", ((TextView) host.card.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        List<Polygon> polygons = DistrictTestSupport.overlays(host.getTencentMap(), "polygons");
        assertEquals(1, polygons.size());
        List<LatLng> ring = polygons.get(0).getPoints();
        assertEquals(4, ring.size());
        assertEquals(DistrictTestSupport.LAT + 0.003, ring.get(2).latitude, 1e-9);
        assertEquals(DistrictTestSupport.LNG + 0.003, ring.get(2).longitude, 1e-9);
    }

    @Test
    public void acceptFromCardTakesOrderAndDrawsDetail() {
        openMap("accept-collector");
        ServerState.Region block = DistrictTestSupport.addBlock(server, "酒仙桥区块");
        PermissionUtil.confirmTracePermission(host.activity);

        module.onMarkerClick(DistrictTestSupport.task(block, 0, 0));
        DistrictTestSupport.waitFor(() -> host.chosen && host.card.getChildCount() > 0
                && host.card.getVisibility() == android.view.View.VISIBLE);
        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.idle(100);
        Dialog safety = ShadowDialog.getLatestDialog();
        if (safety != null && safety.isShowing()) {
            safety.findViewById(R.id.common_dialog_right).performClick();
        }
        DistrictTestSupport.waitFor(() -> accepted[0] != 0
                && DistrictTestSupport.<Polyline>overlays(host.getTencentMap(), "polylines").size() >= 2);

        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        List<ServerState.Order> orders = server.state().ordersOf(u, ServerState.ACCEPTED);
        assertEquals(1, orders.size());
        assertEquals(orders.get(0).id, accepted[0]);
        assertEquals(block.id, orders.get(0).regionId);
        // the block's two road links come with the detail, drawn over its outline
        assertTrue(DistrictTestSupport.overlays(host.getTencentMap(), "polygons").size() >= 1);

        module.getTaskNum(1);
        DistrictTestSupport.waitFor(() -> host.counts != null);
        assertEquals(1, host.counts[1]);
    }
}

package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.tencent.easyearn.newlyroute.ui.map.ConfirmMapController;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.walk.RoadTestSupport;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Road task, map to accepted: the new-route module marks the road packages in the visible box (protobuf
 * get_map_pkgs), tapping one opens its card with its edge (get_pkg_edge), and the card's button, past the
 * collector's trace and safety confirmations, accepts it (accept_task): the server holds the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class RoadAcceptJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void roadPackageOnTheMapIsAccepted() throws Exception {
        server = RoadTestSupport.startServer();
        ServerState.User driver = RoadTestSupport.signIn(server, "driver");
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(server.state());
        ServerState.Region westRoad = roads.addRoadPackage("West road", 1, 12.0, Arrays.asList(
                new double[]{lng - 0.0012, lat - 0.0010}, new double[]{lng - 0.0012, lat + 0.0010}), deadline);
        roads.addRoadPackage("East road", 1, 9.0, Arrays.asList(
                new double[]{lng + 0.0012, lat + 0.0010}, new double[]{lng + 0.0014, lat - 0.0010}), deadline);
        roads.addRoadPackage("Far road", 1, 9.0, Arrays.asList(
                new double[]{121.47, 31.23}, new double[]{121.48, 31.23}), deadline);
        RoadTestSupport.startLocation();
        // a phone with other apps on it (accepting reads the app list)
        android.content.pm.PackageInfo settings = new android.content.pm.PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new android.content.pm.ApplicationInfo();
        settings.applicationInfo.packageName = settings.packageName;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(settings);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        host.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
        RoadTestSupport.idle(100);

        ConfirmMapController controller = new ConfirmMapController(host);
        controller.showModule();
        RoadTestSupport.waitFor(() -> RoadTestSupport.<Marker>overlays(host.getTencentMap(), "markers").size() >= 2);
        RoadTestSupport.idle(500);
        List<Marker> markers = RoadTestSupport.overlays(host.getTencentMap(), "markers");
        assertEquals(2, markers.size());

        Marker west = markers.get(0).getPosition().longitude < lng ? markers.get(0) : markers.get(1);
        RoadTestSupport.clickMarker(host.getTencentMap(), west);
        RoadTestSupport.waitFor(() -> !RoadTestSupport.<Polygon>overlays(host.getTencentMap(), "polygons").isEmpty());
        assertTrue(host.chosen);
        assertEquals(View.VISIBLE, host.card.getVisibility());
        assertEquals(1, host.card.getChildCount());
        // Accept from the card: agree to share the track, confirm the safety tip, then the limit tip.
        host.card.findViewById(R.id.ll_operator).performClick();
        for (int i = 0; i < 3 && westRoad.orderId == 0; i++) {
            RoadTestSupport.idle(200);
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
            }
            RoadTestSupport.waitFor(() -> true);
        }
        RoadTestSupport.waitFor(() -> westRoad.orderId != 0);
        assertEquals(driver.openid, server.state().order(westRoad.orderId).openid);
    }
}

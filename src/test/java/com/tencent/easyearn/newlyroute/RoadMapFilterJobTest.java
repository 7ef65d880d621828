package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.walk.RoadTestSupport;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Filtering the road packages on the task map: the new-route module marks the packages of the visible box, and
 * a price range set in its filter dialog leaves only the packages in that range (get_map_pkgs with the filter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class RoadMapFilterJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void packagesAreFilteredByPrice() throws Exception {
        server = RoadTestSupport.startServer();
        RoadTestSupport.signIn(server, "filterer");
        long deadline = System.currentTimeMillis() + 24L * 3600 * 1000;
        double lng = RoadTestSupport.LNG, lat = RoadTestSupport.LAT;
        RoadCalls roads = RoadCalls.of(server.state());
        roads.addRoadPackage("Dear road", 1, 12.0, Arrays.asList(
                new double[]{lng - 0.0012, lat - 0.0010}, new double[]{lng - 0.0012, lat + 0.0010}), deadline);
        roads.addRoadPackage("Cheap road", 1, 6.0, Arrays.asList(
                new double[]{lng + 0.0012, lat + 0.0010}, new double[]{lng + 0.0014, lat - 0.0010}), deadline);
        RoadTestSupport.startLocation();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        host.getTencentMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
        RoadTestSupport.idle(100);
        NewlyRouteModule module = new NewlyRouteModule();
        module.init(host);
        module.onTaskMapHiddenChanged(false);
        Waits.waitUntil(() -> RoadTestSupport.<Marker>overlays(host.getTencentMap(), "markers").size() == 2);

        module.onFilterButtonClicked();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(com.tencent.easyearn.common.R.id.minPriceTv)).setText("10");
        ((EditText) filter.findViewById(com.tencent.easyearn.common.R.id.maxPriceTv)).setText("15");
        filter.findViewById(com.tencent.easyearn.common.R.id.filter_type_confirm).performClick();
        Waits.waitUntil(() -> RoadTestSupport.<Marker>overlays(host.getTencentMap(), "markers").size() == 1);
        RoadTestSupport.idle(500);
        List<Marker> markers = RoadTestSupport.overlays(host.getTencentMap(), "markers");
        assertEquals(1, markers.size());
        assertEquals(lng - 0.0012, markers.get(0).getPosition().longitude, 1e-6);
    }
}

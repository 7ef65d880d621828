/*
 * Checks that a task card's navigate button hands the route to an installed map app. The test
 * registers a package under NaviManager.TENCENT_PKG and adds a subway station 0.01 north and east
 * of IndoorTestSupport's point. It then signs in a collector for that station, opens the task map
 * and taps the station to get its card. The intent started must be a VIEW for that package, with a
 * routeplan URI that carries the station as tocoord and the location manager's current fix as
 * fromcoord, each as latitude then longitude.
 */
package com.tencent.easyearn.service.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.R;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Third-party navigation from a task card: with one map app on the phone (Tencent Map), the subway station card's
 * navigate button (the card its marker on MainEntry's task map shows) starts that app's route plan from the
 * collector's position to the station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class ThirdPartyNaviJobTest {
    // Static because @BeforeClass fills it once for every test in the class.
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void cardNavigateStartsTheMapAppsRoutePlan() {
        // Registers the package with the shadow package manager under a label, so the app finds
        // the map app installed.
        PackageInfo map = new PackageInfo();
        map.packageName = NaviManager.TENCENT_PKG;
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        map.applicationInfo.nonLocalizedLabel = "腾讯地图";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        // The same coordinates serve as the station's centre and its single entrance, and they are
        // what tocoord must carry.
        double lng = IndoorTestSupport.LNG + 0.01;
        double lat = IndoorTestSupport.LAT + 0.01;
        // The last argument is a time three days ahead: 3 × 24 × 3600 × 1000 = 259,200,000 ms
        // after now.
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("西直门站", 1, 12.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat)), Arrays.asList("2号线"), "",
                lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        TaskMapJobs.signedInAt(server.state(), "navi-collector", station);
        TaskMap taskMap = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        // Tapping the station yields the card container; its first child is the station's card.
        View card = TaskMapJobs.tap(taskMap, station).getChildAt(0);
        // The name fills in once the card is bound to the station, so the navigate button is
        // clicked only after that.
        Waits.waitUntil(() -> ((TextView) card.findViewById(R.id.tv_name)).getText().length() > 0);

        card.findViewById(R.id.rlNavigation).performClick();
        // The map app was started from the task map's host activity, so its intent is read from
        // that activity's queue.
        Intent navi = shadowOf(taskMap.requireActivity()).getNextStartedActivity();
        assertNotNull(navi);
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertEquals(NaviManager.TENCENT_PKG, navi.getPackage());
        Uri plan = navi.getData();
        assertEquals("qqmap", plan.getScheme());
        assertEquals("/routeplan", plan.getPath());
        // Latitude comes first, then a comma and longitude, each in the default string form of the
        // double.
        assertEquals(lat + "," + lng, plan.getQueryParameter("tocoord"));
        // fromcoord must match the location manager's current fix, read here after the click.
        com.tencent.map.geolocation.TencentLocation here =
                com.tencent.easyearn.common.logic.location.EasyEarnLocationManager.getInstance().getCurrentLocation();
        assertEquals(here.getLatitude() + "," + here.getLongitude(), plan.getQueryParameter("fromcoord"));
    }
}

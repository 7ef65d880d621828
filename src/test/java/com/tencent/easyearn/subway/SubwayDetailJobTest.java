package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.SubwayDetailActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/**
 * The detail page of a station still on offer: it shows the station's brief (entrances to
 * collect, getSubwayEntrancesBrief); its card takes the station (accpetRegion), after which the
 * page loads the order's entrances (getSubwayEntrancesDetail) and, on back, hands the station
 * back to the task map as taken.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayDetailJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void detailTakesStationAndLoadsEntrances() {
        SubwayTestSupport.app();
        ServerState.User u = SubwayTestSupport.signIn(server, "subway-detail");
        IndoorTestSupport.startLocation();
        double lng = IndoorTestSupport.LNG - 0.001, lat = IndoorTestSupport.LAT + 0.002;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("牡丹园站", 1, 14.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "D口", lng + 0.0004, lat)),
                Arrays.asList("10号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);

        FragmentActivity map = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SubwayModule module = new SubwayModule();
        module.init(new IndoorTestSupport.Host(map));
        module.showDetail(IndoorTestSupport.task(station, 0, 0));
        Intent toDetail = shadowOf(map).getNextStartedActivity();
        SubwayDetailActivity detail = Robolectric.buildActivity(SubwayDetailActivity.class, toDetail).setup().get();
        IndoorTestSupport.waitFor(() -> item(detail).getEntranceNum() == 2);

        detail.findViewById(R.id.btn_accept).performClick();
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return station.orderId != 0 && item(detail).entrances != null && item(detail).entrances.size() == 2;
        });
        assertEquals(u.openid, server.state().order(station.orderId).openid);
        assertEquals(station.orderId, item(detail).getOrderId());
        assertEquals("D口", item(detail).entrances.get(1).name);

        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(station.id, shadowOf(detail).getResultIntent().getStringExtra("task_id"));
    }

    private static SubwayDetailItem item(SubwayDetailActivity a) {
        try {
            java.lang.reflect.Field f = SubwayDetailActivity.class.getDeclaredField("mDetailItem");
            f.setAccessible(true);
            return (SubwayDetailItem) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

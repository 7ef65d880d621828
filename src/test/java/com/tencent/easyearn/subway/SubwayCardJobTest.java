package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.map.SubwayCardView;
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
 * The subway station task on the task map: its marker shows the card with the entrances to
 * collect (getSubwayEntrancesBrief); once taken, "my task" opens the detail page, which loads the
 * station's entrances and transfers (getSubwayEntrancesDetail).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayCardJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void markerShowsStationCardAndDetailListsEntrances() {
        SubwayTestSupport.app();
        IndoorTestSupport.signIn(server, "subway-collector");
        IndoorTestSupport.startLocation();
        double lng = IndoorTestSupport.LNG;
        double lat = IndoorTestSupport.LAT + 0.002;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("知春路站", 1, 15.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "B口", lng + 0.0005, lat),
                        new IndoorCalls.Entrance("e3", "C口", lng, lat + 0.0005)),
                Arrays.asList("10号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndoorTestSupport.Host host = new IndoorTestSupport.Host(activity);
        SubwayModule module = new SubwayModule();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });

        module.onMarkerClick(IndoorTestSupport.task(station, 0, 0));
        IndoorTestSupport.waitFor(() -> host.card.getChildCount() > 0
                && ((TextView) host.card.getChildAt(0).findViewById(R.id.tv_collected_site)).getText().toString().contains("3"));
        SubwayCardView card = (SubwayCardView) host.card.getChildAt(0);
        assertEquals("知春路站", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());

        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, station.id);
        module.showDetail(IndoorTestSupport.task(station, 1, order.id));
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubwayDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        SubwayDetailActivity detail = Robolectric.buildActivity(SubwayDetailActivity.class, toDetail).setup().get();
        IndoorTestSupport.waitFor(() -> detailItem(detail).entrances != null && detailItem(detail).entrances.size() == 3);
        assertEquals("A口", detailItem(detail).entrances.get(0).name);
        assertEquals(order.id, detailItem(detail).getOrderId());
        assertTrue(detailItem(detail).getEntranceNum() == 3);
    }

    private static SubwayDetailItem detailItem(SubwayDetailActivity a) {
        try {
            java.lang.reflect.Field f = SubwayDetailActivity.class.getDeclaredField("mDetailItem");
            f.setAccessible(true);
            return (SubwayDetailItem) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/**
 * Taking a station from its card: the button accepts it (accpetRegion), then starts it
 * (startRecordRegion, wifi, exam and safety checks), which opens the station's collect home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayAcceptJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void cardAcceptsThenStartOpensCollectHome() {
        SubwayTestSupport.app();
        ServerState.User u = SubwayTestSupport.signIn(server, "subway-taker");
        IndoorTestSupport.startLocation();
        ((WifiManager) Constants.APP.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        double lng = IndoorTestSupport.LNG, lat = IndoorTestSupport.LAT + 0.003;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("五道口站", 1, 12.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "B口", lng + 0.0005, lat)),
                Arrays.asList("13号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndoorTestSupport.Host host = new IndoorTestSupport.Host(activity);
        SubwayModule module = new SubwayModule();
        module.init(host);
        final long[] accepted = {0};
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { accepted[0] = info.getOrderId(); }
        });
        module.onMarkerClick(IndoorTestSupport.task(station, 0, 0));
        IndoorTestSupport.waitFor(() -> host.card.getChildCount() > 0);

        host.card.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return station.orderId != 0 && accepted[0] != 0;
        });
        ServerState.Order order = server.state().order(station.orderId);
        assertEquals(u.openid, order.openid);
        assertEquals(order.id, accepted[0]);

        IndoorTestSupport.idle(1100);
        host.card.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        final Intent[] started = {null};
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(SubwayCollectHomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(order.id, ((SubwayDetailItem) started[0].getSerializableExtra(SubwayCollectHomeActivity.TASK_INFO)).getOrderId());
    }
}

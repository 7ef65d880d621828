package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.BusCollectActivity;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.SubwayTestSupport;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The detail page of a line still on offer: it draws the line's track (getBusTrack); its card
 * takes the line (accpetRegion), after which the page loads the order's stops (getBusDetail); the
 * card then starts it (execute, exam and safety checks), which opens the collect screen, and the
 * page hands the line back to the task map.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class BusDetailJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BusTestSupport.startServer();
    }

    @Test
    public void detailTakesLineThenStartsCollect() {
        SubwayTestSupport.app();
        ServerState.User u = BusTestSupport.signIn(server, "detail-rider");
        BusTestSupport.startLocation();
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ServerState.Region line = BusTestSupport.addLine(server, "夜班公交8路", 17);

        // The task map opens the page of the line on offer.
        FragmentActivity map = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusModule module = new BusModule();
        module.init(new BusTestSupport.Host(map));
        module.showDetail(BusCardJobTest.task(line, 0, 0));
        Intent toDetail = shadowOf(map).getNextStartedActivity();
        BusDetailActivity detail = Robolectric.buildActivity(BusDetailActivity.class, toDetail).setup().get();
        BusTestSupport.waitFor(() -> item(detail).getTrack() != null && item(detail).getSiteNum() == 4);

        // Taking the line on the page's card.
        detail.findViewById(R.id.btn_accept).performClick();
        BusTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return line.orderId != 0 && item(detail).getSites() != null && item(detail).getSites().size() == 4;
        });
        ServerState.Order order = server.state().order(line.orderId);
        assertEquals(u.openid, order.openid);
        assertEquals(order.id, item(detail).getOrderId());
        assertEquals("夜班公交8路站4", item(detail).getSites().get(3).getName());

        // Starting it opens the collect screen with the order, and the page reports the line taken.
        BusTestSupport.idle(1100);
        detail.findViewById(R.id.btn_accept).performClick();
        final Intent[] started = {null};
        BusTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(BusCollectActivity.class.getName(), started[0].getComponent().getClassName());
        BusDetailItem toCollect = (BusDetailItem) started[0].getSerializableExtra(BusCollectActivity.TASK_INFO);
        assertEquals(order.id, toCollect.getOrderId());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertNotNull(shadowOf(detail).getResultIntent());
        assertEquals(line.id, shadowOf(detail).getResultIntent().getStringExtra("task_id"));
    }

    private static BusDetailItem item(BusDetailActivity a) {
        try {
            java.lang.reflect.Field f = BusDetailActivity.class.getDeclaredField("mDetailItem");
            f.setAccessible(true);
            return (BusDetailItem) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

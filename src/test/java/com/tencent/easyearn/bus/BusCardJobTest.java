package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.easyearn.bus.map.BusCardView;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.ui.BusDetailActivity;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.TaskMapHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The bus task on the task map: tapping its marker shows the card with the line from the server
 * (getBusTrack), "my task" opens the detail page (getBusDetail) with the line's stops.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class})
public class BusCardJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = BusTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        // The server is shared by the bus tests of the run (BusTestSupport.startServer).
    }

    @Test
    public void markerShowsCardWithLineAndDetailListsStops() {
        BusTestSupport.signIn(server, "card-rider");
        BusTestSupport.startLocation();
        ServerState.Region line = BusTestSupport.addLine(server, "快速公交3路", 17);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusTestSupport.Host host = new BusTestSupport.Host(activity);
        BusModule module = new BusModule();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });

        module.onMarkerClick(task(line, 0, 0));
        BusTestSupport.waitFor(() -> host.card.getChildCount() > 0 && host.chosen);
        BusCardView card = (BusCardView) host.card.getChildAt(0);
        assertEquals("快速公交3路", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_collected_site)).getText().toString().contains("4"));

        // The rider takes the line on the server, then opens it from the card's detail entry.
        ServerState.User u = server.state().byOpenid(com.tencent.easyearn.common.logic.appinfo.AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, line.id);
        module.showDetail(task(line, 1, order.id));
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        BusDetailItem item = toDetail.getExtras().getParcelable("task_info");
        assertEquals(line.id, item.getSourceId());

        BusDetailActivity detail = Robolectric.buildActivity(BusDetailActivity.class, toDetail).setup().get();
        BusTestSupport.waitFor(() -> detailItem(detail) != null && detailItem(detail).getSites() != null
                && detailItem(detail).getSites().size() == 4);
        assertEquals("快速公交3路站1", detailItem(detail).getSites().get(0).getName());
        assertEquals(order.id, detailItem(detail).getOrderId());
    }

    private static BusDetailItem detailItem(BusDetailActivity a) {
        try {
            java.lang.reflect.Field f = BusDetailActivity.class.getDeclaredField("mDetailItem");
            f.setAccessible(true);
            return (BusDetailItem) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The task as the task map hands it on (from the server's map regions). */
    static IWalkTaskInfo task(ServerState.Region g, int accept, long orderId) {
        return TaskMapHost.task(g, accept, orderId, 0);
    }
}

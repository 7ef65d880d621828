package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.scanstreetv2.ui.streettask.collect.ContShotsBundle;
import com.tencent.easyearn.scanstreetv2.ui.streettask.video.NewContShotsActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.util.PermissionUtil;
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

import iShare.regions_by_state_info;

/**
 * The street task on the walk map: tapping its marker shows the card with the street's track
 * drawn (getStreetTrack); accepting from the card takes the order on the server (accpetRegion) and
 * reloads the detail (getStreetDetail); tapping the card again starts the collection
 * (startRecordRegion) and opens the street camera with the order and its track; the module's
 * counts then list the order as accepted (getOnlyStreetNumByState). Releasing the order from my task
 * list (the module's task controller, after its confirm dialog) frees it on the server (cancelRegion).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class StreetCardJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = StreetTestSupport.startServer();
    }


    @Test
    public void cardAcceptAndStartOpenStreetCamera() {
        StreetTestSupport.signIn(server, "street-collector");
        StreetTestSupport.startLocation();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StreetTestSupport.Host host = new StreetTestSupport.Host(activity);
        ScanStreetModuleV2 module = new ScanStreetModuleV2();
        module.init(host);
        final long[] accepted = {0};
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { accepted[0] = info.getOrderId(); }
        });
        PermissionUtil.confirmTracePermission(activity);
        ServerState.Region street = StreetTestSupport.addStreet(server, "望京街");

        // the card, with the street's track on the map
        module.onMarkerClick(StreetTestSupport.task(street, 0, 0));
        StreetTestSupport.waitFor(() -> host.chosen && host.card.getChildCount() > 0
                && host.card.getVisibility() == View.VISIBLE);
        View card = host.card.getChildAt(0);
        assertEquals("望京街", ((TextView) card.findViewById(R.id.title)).getText().toString());
        List<Polyline> lines = StreetTestSupport.overlays(host.getTencentMap(), "polylines");
        assertTrue(lines.size() >= 1);
        assertEquals(3, lines.get(0).getPoints().size());

        // accept: the order is taken on the server and the detail card comes back
        card.findViewById(R.id.accept_btn).performClick();
        StreetTestSupport.idle(100);
        confirmDialog();
        StreetTestSupport.waitFor(() -> accepted[0] != 0 && host.card.getChildCount() > 0
                && host.card.getChildAt(0) != card);
        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        List<ServerState.Order> orders = server.state().ordersOf(u, ServerState.ACCEPTED);
        assertEquals(1, orders.size());
        assertEquals(orders.get(0).id, accepted[0]);
        assertEquals(street.id, orders.get(0).regionId);

        // start: the street camera opens for this order with the street's track (a second later:
        // the card drops taps that come faster)
        StreetTestSupport.idle(1000);
        shadowOf(activity).clearNextStartedActivities();
        host.card.getChildAt(0).findViewById(R.id.accept_btn).performClick();
        StreetTestSupport.idle(100);
        confirmDialog();
        final Intent[] started = {null};
        StreetTestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NewContShotsActivity.class.getName(), started[0].getComponent().getClassName());
        ContShotsBundle bundle = (ContShotsBundle) started[0].getSerializableExtra("EXTRA_KEY_DATA");
        assertNotNull(bundle);
        assertEquals(String.valueOf(accepted[0]), bundle.orderId);
        assertEquals(3, bundle.streetTracks.size());

        module.getTaskNum(3);
        StreetTestSupport.waitFor(() -> host.counts != null);
        assertEquals(1, host.counts[1]);
    }

    @Test
    public void releaseFromTaskListFreesOrder() {
        ServerState.User u = StreetTestSupport.signIn(server, "street-releaser");
        StreetTestSupport.startLocation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StreetTestSupport.Host host = new StreetTestSupport.Host(activity);
        ScanStreetModuleV2 module = new ScanStreetModuleV2();
        module.init(host);
        ServerState.Region street = StreetTestSupport.addStreet(server, "酒仙桥路");
        ServerState.Order order = server.state().accept(u, street.id);

        // the street as my task list holds it (an accepted order of the server's list)
        regions_by_state_info info = new regions_by_state_info();
        info.region_id = street.id;
        info.orderid = order.id;
        info.region_name = street.name;
        info.state = ServerState.ACCEPTED;
        info.main_type = street.mainType;
        info.sub_type = street.subType;
        info.lng = street.lng;
        info.lat = street.lat;
        final String[] cancelled = {null};
        IMyTaskController controller = module.getTaskController();
        controller.setTaskListCallback((IMyTaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                IMyTaskCallback.class.getClassLoader(), new Class<?>[]{IMyTaskCallback.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onTaskCancled")) {
                        cancelled[0] = String.valueOf(args[0]);
                    }
                    return null;
                }));
        controller.onTaskCancleClick(new TaskListItem(info));
        StreetTestSupport.idle(100);
        confirmDialog();
        StreetTestSupport.waitFor(() -> cancelled[0] != null);

        assertEquals(String.valueOf(order.id), cancelled[0]);
        assertEquals(ServerState.CANCELLED, server.state().order(order.id).state);
        assertEquals(0, street.orderId);
    }

    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View ok = d.findViewById(R.id.common_dialog_right);
            if (ok != null) {
                ok.performClick();
                StreetTestSupport.idle(100);
            }
        }
    }
}

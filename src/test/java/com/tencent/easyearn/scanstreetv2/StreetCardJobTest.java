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
 * Releasing a street order from my task list (the module's task controller, after its confirm
 * dialog) frees it on the server (cancelRegion).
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

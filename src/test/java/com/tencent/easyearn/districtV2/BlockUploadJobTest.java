package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.DistrictCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import iShare.regions_by_state_info;

/**
 * Uploading a recorded block from "my tasks": the page hands the block to the module's task
 * controller, whose upload sends the recorded group to cloud storage and reports it to the server
 * (uploadRegionGroup), which then holds the order as uploading.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class BlockUploadJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void uploadSendsRecordedGroup() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, "upload-collector");
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PermissionUtil.confirmTracePermission(app);
        ServerState.Region block = DistrictTestSupport.addBlock(server, "高碑店区块");
        ServerState.Order order = server.state().accept(u, block.id);

        // a short patrol recorded on this phone
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });
        module.onMarkerClick(DistrictTestSupport.task(block, 1, order.id));
        DistrictTestSupport.waitFor(() -> host.card.getChildCount() > 0 && host.card.getVisibility() == View.VISIBLE);
        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirmDialog();
        DistrictTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(activity).getNextStartedActivity();
        ActivityController<BlockRecordActivity> record = Robolectric.buildActivity(BlockRecordActivity.class, toRecord).setup();
        for (int i = 0; i <= 5; i++) {
            DistrictTestSupport.fix(DistrictTestSupport.LNG + 0.0005 + i * 0.0002, DistrictTestSupport.LAT + 0.0015);
            DistrictTestSupport.idle(1000);
        }
        record.get().findViewById(R.id.task_action).performClick();
        DistrictTestSupport.idle(100);
        DistrictTestSupport.confirmDialog();
        DistrictTestSupport.waitFor(() -> server.state().order(order.id).state == ServerState.WAIT_UPLOAD);

        // my tasks: the page hands the block to the module, which uploads it
        final Boolean[] uploaded = {null};
        IMyTaskController controller = module.getTaskController();
        controller.setTaskListCallback((IMyTaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                IMyTaskCallback.class.getClassLoader(), new Class<?>[]{IMyTaskCallback.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onUploadFinish")) {
                        uploaded[0] = (Boolean) args[1];
                    }
                    return null;
                }));
        regions_by_state_info row = new regions_by_state_info();
        row.region_id = block.id;
        row.orderid = order.id;
        row.region_name = block.name;
        row.state = 6;
        row.main_type = block.mainType;
        TaskListItem item = new TaskListItem(row);
        controller.onPageRequestSuccess(Collections.singletonList(item));
        controller.startUpload(item);
        DistrictTestSupport.waitFor(() -> uploaded[0] != null);
        assertTrue(uploaded[0]);
        List<DistrictCalls.Group> groups = DistrictCalls.of(server.state()).groupsOf(order.id);
        assertEquals(1, groups.size());
        assertEquals(ServerState.UPLOADING, server.state().order(order.id).state);
    }
}

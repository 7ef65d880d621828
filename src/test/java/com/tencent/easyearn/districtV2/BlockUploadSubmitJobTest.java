package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.replacement.DistrictCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import iShare.regions_by_state_info;

/**
 * Submitting an uploaded block from "my tasks": the submit button checks the order's groups on every
 * device (getRegionGroupInfo). With all of them uploaded the collector confirms the package; a group
 * another phone has not uploaded asks whether to submit anyway. Confirming commits the order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class,
        ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class BlockUploadSubmitJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void submitAfterUpload() {
        uploadAndSubmit("submit-collector", null, "确认提交任务包");
    }

    @Test
    public void submitPastOtherDevicesGroup() {
        uploadAndSubmit("two-phone-collector", "imei-other-phone", "其他设备上存在未上传数据");
    }

    /** Records a short patrol, uploads it from my tasks, submits it and confirms the dialog that holds the text. */
    private void uploadAndSubmit(String account, String otherPhone, String dialogText) {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, account);
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        PermissionUtil.confirmTracePermission(app);
        ServerState.Region block = DistrictTestSupport.addBlock(server, "高碑店区块");
        ServerState.Order order = server.state().accept(u, block.id);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(com.tencent.easyearn.module.v2.IWalkTaskInfo info) { }
        });
        module.onMarkerClick(DistrictTestSupport.task(block, 1, order.id));
        Waits.waitUntil(() -> host.card.getChildCount() > 0 && host.card.getVisibility() == View.VISIBLE);
        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirmDialog();
        BlockRecordActivity record = Robolectric.buildActivity(BlockRecordActivity.class,
                Waits.waitFor(() -> shadowOf(activity).getNextStartedActivity())).setup().get();
        for (int i = 0; i <= 5; i++) {
            DistrictTestSupport.fix(DistrictTestSupport.LNG + 0.0005 + i * 0.0002, DistrictTestSupport.LAT + 0.0015);
            DistrictTestSupport.idle(1000);
        }
        record.findViewById(R.id.task_action).performClick();
        DistrictTestSupport.confirmDialog();
        Waits.waitUntil(() -> server.state().order(order.id).state == ServerState.WAIT_UPLOAD);
        final Boolean[] uploaded = {null};
        final Boolean[] committed = {null};
        IMyTaskController controller = module.getTaskController();
        controller.setTaskListCallback((IMyTaskCallback) java.lang.reflect.Proxy.newProxyInstance(
                IMyTaskCallback.class.getClassLoader(), new Class<?>[]{IMyTaskCallback.class}, (proxy, m, args) -> {
                    if (m.getName().equals("onUploadFinish") || m.getName().equals("onCommitFinish")) {
                        (m.getName().equals("onUploadFinish") ? uploaded : committed)[0] = (Boolean) args[1];
                    }
                    return null;
                }));
        regions_by_state_info row = new regions_by_state_info();
        row.region_id = block.id;
        row.orderid = order.id;
        row.region_name = block.name;
        row.state = 6; // waiting for upload
        row.main_type = block.mainType;
        TaskListItem item = new TaskListItem(row);
        controller.onPageRequestSuccess(Collections.singletonList(item));
        controller.startUpload(item);
        assertTrue(Waits.waitFor(() -> uploaded[0]));
        if (otherPhone != null) {
            DistrictCalls.of(server.state()).otherDeviceProgress(order.id, otherPhone, "other-group", 4096, 1024);
        }
        View extra = controller.getTaskExtralView();
        controller.updateTaskView(extra, item);
        extra.findViewById(R.id.action_submit).performClick();
        DistrictTestSupport.confirmDialog("即将提交");
        DistrictTestSupport.confirmDialog(dialogText);
        assertTrue(Waits.waitFor(() -> committed[0]));
        assertEquals(ServerState.COMMITTED, server.state().order(order.id).state);
    }
}

package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.replacement.DistrictCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Recording a taken block from its card on MainEntry's task map, then uploading it from the order's row in the
 * my-tasks tab: the upload sends the recorded group to cloud storage and reports it to the server
 * (uploadRegionGroup), which then holds the order as uploading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockUploadJobTest {

    @Test
    public void recordedBlockUploadsFromItsRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = SharedServer.get().state();
        ServerState.Region block = DistrictTestSupport.addBlock(SharedServer.get(), "高碑店区块");
        ServerState.User u = TaskMapJobs.signedInAt(state, "upload-collector", block);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PermissionUtil.confirmTracePermission(app);
        ServerState.Order order = state.accept(u, block.id);

        // a short patrol recorded on this phone, started from the taken block's card
        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, block);
        shadowOf(map.requireActivity()).clearNextStartedActivities();
        bottom.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirmDialog();
        Intent toRecord = Waits.waitFor(() -> shadowOf(map.requireActivity()).getNextStartedActivity());
        assertEquals(BlockRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        ActivityController<BlockRecordActivity> record = Robolectric.buildActivity(BlockRecordActivity.class, toRecord).setup();
        for (int i = 0; i <= 5; i++) {
            DistrictTestSupport.fix(DistrictTestSupport.LNG + 0.0005 + i * 0.0002, DistrictTestSupport.LAT + 0.0015);
            DistrictTestSupport.idle(1000);
        }
        record.get().findViewById(R.id.task_action).performClick();
        DistrictTestSupport.idle(100);
        DistrictTestSupport.confirmDialog();
        Waits.waitUntil(() -> state.order(order.id).state == ServerState.WAIT_UPLOAD);

        // my tasks: the order's row uploads the recorded block
        TaskMapJobs.myTaskRow((MainEntry) map.requireActivity(), order.id).findViewById(R.id.action_upload).performClick();
        Waits.waitUntil(() -> state.order(order.id).state == ServerState.UPLOADING);
        assertEquals(1, DistrictCalls.of(state).groupsOf(order.id).size());
    }
}

package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;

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
 * Releasing an accepted block from "my tasks" (the module's task controller): after the confirm
 * dialog the order is cancelled on the server (cancelRegion), the block is free again, the list is
 * told, and the module's counts drop the order.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockReleaseJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void releaseCancelsOrderAndCountsDrop() {
        ServerState.User u = DistrictTestSupport.signIn(server, "release-collector");
        DistrictTestSupport.startLocation();
        ServerState.Region kept = DistrictTestSupport.addBlock(server, "三里屯区块");
        ServerState.Region released = DistrictTestSupport.addBlock(server, "团结湖区块");
        server.state().accept(u, kept.id);
        ServerState.Order order = server.state().accept(u, released.id);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.getTaskNum(1);
        DistrictTestSupport.waitFor(() -> host.counts != null);
        assertEquals(2, host.counts[1]);

        final long[] cancelled = {0};
        IMyTaskController controller = module.getTaskController();
        controller.setTaskListCallback(new IMyTaskCallback() {
            @Override public void notifyDataSetChanged(long taskId) { }
            @Override public void onUploadStart(long taskId) { }
            @Override public void onUploadProgress(long taskId, long current, long total) { }
            @Override public void onUploadFinish(long taskId, boolean success) { }
            @Override public void onCommitFinish(long taskId, boolean success) { }
            @Override public void onTaskCancled(long taskId) { cancelled[0] = taskId; }
            @Override public void onUploadPause(long taskId) { }
            @Override public void onRequestOfflineTaskResult(List<TaskListItem> list) { }
        });

        // The row of "my tasks" as the list gets it from getRegionByState.
        regions_by_state_info row = new regions_by_state_info();
        row.region_id = released.id;
        row.orderid = order.id;
        row.region_name = released.name;
        row.state = order.state;
        row.main_type = released.mainType;
        controller.onTaskCancleClick(new TaskListItem(row));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.common_dialog_right).performClick();

        DistrictTestSupport.waitFor(() -> cancelled[0] != 0);
        assertEquals(order.id, cancelled[0]);
        assertEquals(ServerState.CANCELLED, server.state().order(order.id).state);
        assertEquals(0, server.state().region(released.id).orderId);

        host.counts = null;
        module.getTaskNum(1);
        DistrictTestSupport.waitFor(() -> host.counts != null);
        assertEquals(1, host.counts[1]);
    }
}

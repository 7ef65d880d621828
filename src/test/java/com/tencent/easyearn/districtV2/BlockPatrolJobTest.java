package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.persistence.repo.TrackItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.util.PermissionUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Executing an accepted block from its card opens the record screen (startRecordRegion); walking a
 * road of the block there stores the track in BlockDB under the screen's work group, and ending the
 * collection tells the server the block is collected (completeRegion: the order waits for upload).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockPatrolJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void executeRecordsPatrolAndCompletes() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, "patrol-collector");
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        ServerState.Region block = DistrictTestSupport.addBlock(server, "将台区块");
        ServerState.Order order = server.state().accept(u, block.id);
        PermissionUtil.confirmTracePermission(app);

        // The accepted block on the walk map: the card comes with the order's detail.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });
        module.onMarkerClick(DistrictTestSupport.task(block, 1, order.id));
        DistrictTestSupport.waitFor(() -> host.chosen && host.card.getChildCount() > 0
                && host.card.getVisibility() == android.view.View.VISIBLE);

        // "去采集": the one-device notice, then execute and the record screen.
        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.idle(200);
        confirmLatestDialog();
        DistrictTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), toRecord.getStringExtra("KEY_ORDER_ID"));
        String pathId = toRecord.getStringExtra("KEY_PATH_ID");
        assertNotNull(pathId);

        ActivityController<BlockRecordActivity> record = Robolectric.buildActivity(BlockRecordActivity.class, toRecord).setup();
        // Walk the block's first road, west to east, a fix a second.
        for (int i = 0; i <= 10; i++) {
            DistrictTestSupport.fix(DistrictTestSupport.LNG + 0.0005 + i * 0.0002, DistrictTestSupport.LAT + 0.0015);
            DistrictTestSupport.idle(1000);
        }

        // "结束采集" and confirm.
        record.get().findViewById(R.id.task_action).performClick();
        DistrictTestSupport.idle(100);
        confirmLatestDialog();
        DistrictTestSupport.waitFor(() -> server.state().order(order.id).state == ServerState.WAIT_UPLOAD);

        GroupItem group = GroupItemRepository.instance().queryByTaskIdAndGroupType(block.id, GroupItem.GROUP_TYPE_ROAD_INNER)
                .toBlocking().first();
        assertNotNull(group);
        assertEquals(pathId, group.getPathId());
        List<TrackItem> tracks = TrackItemRepository.instance().queryByTaskGroupId(block.id, group.getGroupIndexId())
                .toBlocking().first();
        assertTrue("tracks stored: " + tracks.size(), tracks.size() >= 5);
        assertEquals(DistrictTestSupport.LAT + 0.0015, tracks.get(2).getLat(), 1e-6);
        assertTrue(AccountInfo.getUserOpenId().equals(server.state().order(order.id).openid));
    }

    /** Waits for a confirm dialog (shown from background results) and presses its confirm button. */
    private static void confirmLatestDialog() {
        DistrictTestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.common_dialog_right) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
        DistrictTestSupport.idle(100);
    }
}

package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Collecting a collected block again from its card on the walk map: the card offers to go on
 * collecting, the map's panel picks "重新采集" (collectTask 1); after the two confirms the order
 * goes back to collecting on the server (recollectRegion), the block's recorded data on the phone
 * is cleared, and collecting starts afresh on the record screen (startRecordRegion).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockRecollectJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void recollectClearsDataAndStartsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, "recollect-collector");
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        PermissionUtil.confirmTracePermission(app);
        ServerState.Region block = DistrictTestSupport.addBlock(server, "十八里店区块");
        ServerState.Order order = server.state().accept(u, block.id);
        order.state = ServerState.WAIT_UPLOAD;
        // the earlier collection's group on this phone
        GroupItemRepository.instance().syncInsert(new GroupItem.Builder().setTaskId(block.id)
                .setOrderId(String.valueOf(order.id)).setLineId("old-path").setGroupIndexId("old-group")
                .setGroupType(GroupItem.GROUP_TYPE_ROAD_INNER).build());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });
        IWalkTaskInfo task = DistrictTestSupport.task(block, 1, order.id);
        module.onMarkerClick(task);
        DistrictTestSupport.waitFor(() -> host.card.getChildCount() > 0 && "继续采集".equals(
                ((TextView) host.card.getChildAt(0).findViewById(R.id.tv_operator)).getText().toString()));

        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        assertTrue(host.resumeAsked);
        module.collectTask(task, 1);
        DistrictTestSupport.confirmDialog("即将采集");
        DistrictTestSupport.confirmDialog("重新执行后");
        DistrictTestSupport.confirmDialog("即将采集");   // collecting afresh
        DistrictTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent toRecord = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), toRecord.getStringExtra("KEY_ORDER_ID"));
        assertEquals(ServerState.ACCEPTED, server.state().order(order.id).state);
        DistrictTestSupport.waitFor(() -> GroupItemRepository.instance().queryByTaskIdSync(block.id).isEmpty());
    }
}

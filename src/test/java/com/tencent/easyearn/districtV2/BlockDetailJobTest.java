package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.districtsdkV2.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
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

/**
 * The block detail screen the module opens for a task (showDetail): it loads the order's detail
 * (getRegionDetail: deadline, length, the block's road links drawn on its map); for a collected
 * block its button offers to go on collecting, and "继续采集" resumes the order on the server
 * (resumeRecordRegion) and opens the record screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockDetailJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void detailShowsOrderAndResumesCollectedBlock() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, "detail-collector");
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        PermissionUtil.confirmTracePermission(app);
        ServerState.Region block = DistrictTestSupport.addBlock(server, "东坝区块");
        ServerState.Order order = server.state().accept(u, block.id);
        order.state = ServerState.WAIT_UPLOAD;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.showDetail(DistrictTestSupport.task(block, 1, order.id));
        Intent toDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        BlockDetailActivity detail = Robolectric.buildActivity(BlockDetailActivity.class, toDetail).setup().get();
        TextView operator = detail.findViewById(R.id.tv_operator);
        DistrictTestSupport.waitFor(() -> "继续采集".equals(operator.getText().toString()));
        assertEquals("东坝区块", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("预计采集 0.4 公里", ((TextView) detail.findViewById(R.id.tv_mile)).getText().toString());
        assertEquals(true, ((TextView) detail.findViewById(R.id.tv_deadline)).getText().toString().startsWith("到期时间:"));
        com.tencent.tencentmap.mapsdk.maps.MapView map = detail.findViewById(R.id.mapview);
        assertEquals(true, DistrictTestSupport.<Polyline>overlays(map.getMap(), "polylines").size() >= 2);

        // "继续采集" opens the operate panel; its resume goes on collecting on the record screen
        detail.findViewById(R.id.ll_operator).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.block_operate).getVisibility());
        detail.findViewById(R.id.block_operate_collect).performClick();
        DistrictTestSupport.confirmDialog("即将采集");
        DistrictTestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(detail).getNextStartedActivity();
        assertEquals(BlockRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        assertEquals(String.valueOf(order.id), toRecord.getStringExtra("KEY_ORDER_ID"));
        assertEquals(ServerState.ACCEPTED, server.state().order(order.id).state);
    }
}

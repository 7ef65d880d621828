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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.PathItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.PathEditActivity;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.PathListActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import iShare.RegionOpType;

/**
 * A block collected along paths the collector names (record_type 1): "去采集" on its card opens
 * the path list; a path created there is stored in BlockDB and listed, renaming it from its row
 * updates it, and its record button starts collecting it (startRecordRegion) on the record screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class})
public class BlockPathsJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = DistrictTestSupport.startServer();
    }

    @Test
    public void pathsAreCreatedRenamedAndRecorded() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState.User u = DistrictTestSupport.signIn(server, "paths-collector");
        DistrictTestSupport.startLocation();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        PermissionUtil.confirmTracePermission(app);
        RegionOpType byPath = new RegionOpType();
        byPath.name = "自定路线";
        byPath.record_type = 1;
        byPath.subtask_type = 3;
        ServerState.Region block = DistrictTestSupport.addBlock(server, "小红门区块", byPath);
        ServerState.Order order = server.state().accept(u, block.id);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DistrictTestSupport.Host host = new DistrictTestSupport.Host(activity);
        DistrictModuleV2 module = new DistrictModuleV2();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });
        module.onMarkerClick(DistrictTestSupport.task(block, 1, order.id));
        DistrictTestSupport.waitFor(() -> host.card.getChildCount() > 0 && "去采集".equals(
                ((TextView) host.card.getChildAt(0).findViewById(R.id.tv_operator)).getText().toString()));
        host.card.getChildAt(0).findViewById(R.id.ll_operator).performClick();
        DistrictTestSupport.confirmDialog();
        Intent toList = shadowOf(activity).getNextStartedActivity();
        assertEquals(PathListActivity.class.getName(), toList.getComponent().getClassName());
        ActivityController<PathListActivity> list = Robolectric.buildActivity(PathListActivity.class, toList).setup();

        // create a path
        list.get().findViewById(R.id.btn_create).performClick();
        edit(shadowOf(list.get()).getNextStartedActivity(), "东门到西门");
        List<PathItem> paths = PathItemRepository.instance().queryPathItemSync(String.valueOf(order.id), 3);
        assertEquals(1, paths.size());
        list.pause().resume();
        ListView rows = list.get().findViewById(R.id.lv_path);
        DistrictTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("东门到西门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // rename it from its row
        row.findViewById(R.id.btn_edit).performClick();
        edit(shadowOf(list.get()).getNextStartedActivity(), "南门到北门");
        assertEquals("南门到北门", PathItemRepository.instance().queryByPathIDSync(paths.get(0).getPathId()).getName());

        // record it
        row.findViewById(R.id.btn_record).performClick();
        DistrictTestSupport.waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(BlockRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        assertEquals(paths.get(0).getPathId(), toRecord.getStringExtra("KEY_PATH_ID"));
    }

    /** Types the name on the path edit screen and saves; waits until the screen closes. */
    private static void edit(Intent toEdit, String name) {
        assertEquals(PathEditActivity.class.getName(), toEdit.getComponent().getClassName());
        PathEditActivity edit = Robolectric.buildActivity(PathEditActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        edit.findViewById(R.id.btn_save).performClick();
        DistrictTestSupport.waitFor(edit::isFinishing);
    }
}

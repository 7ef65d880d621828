package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorbase.repository.IndoorTaskNetwork;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail.IndoorTaskDetailData;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail.IndoorTaskUploadedDetailActivity;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import iShare.getIndoorByStateRsp;
import iShare.regions_by_state_info;

/**
 * Uploading a collected building from the module's task list: the upload button syncs the
 * completion (completeRegion), then the interceptor chain signs (getCosSignByVersion), uploads the
 * photos and the POI list to the store, submits the POIs (rideShineiSubmit) and finishes the order
 * (finishUploadRegion), which commits it on the server. The uploaded result then shows the
 * server's audit of each POI (rideShineiGetOrderDetail).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, ShadowSecretLib.class})
public class IndoorUploadJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void uploadButtonCommitsTheCollectedBuilding() throws Exception {
        Constants.APP = RuntimeEnvironment.getApplication();
        System.setProperty("easyearn.storage.dir", Constants.APP.getFilesDir() + "/cos");
        ServerState.User u = IndoorTestSupport.signIn(server, "indoor-upload");
        IndoorTestSupport.startLocation();
        ConnectivityManager cm = (ConnectivityManager) Constants.APP.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ServerState.Region mall = IndoorCardJobTest.building(server, "大悦城");
        ServerState.Order order = server.state().accept(u, mall.id);
        String orderId = String.valueOf(order.id);

        // What the collection screens leave behind: the building's POIs, each with its sign photo.
        IndoorTestSupport.collected(mall, order.id);

        // The task list row of the accepted order, as the server lists it.
        List<regions_by_state_info> accepted = IndoorTaskNetwork.instance().getIndoorByState(0, false, ServerState.ACCEPTED)
                .toBlocking().single().<getIndoorByStateRsp>get("respond").indoor_by_state_info;
        TaskListItem item = new TaskListItem(accepted.get(0));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndoorTestSupport.Host host = new IndoorTestSupport.Host(activity);
        IndoorModuleV2 module = new IndoorModuleV2();
        module.init(host);
        IMyTaskController controller = module.getTaskController();
        final Boolean[] committed = {null};
        controller.setTaskListCallback(new IMyTaskCallback() {
            @Override public void notifyDataSetChanged(long taskId) { }
            @Override public void onUploadStart(long taskId) { controller.startUpload(item); }
            @Override public void onUploadProgress(long taskId, long current, long total) { }
            @Override public void onUploadFinish(long taskId, boolean success) { }
            @Override public void onCommitFinish(long taskId, boolean success) { committed[0] = success; }
            @Override public void onTaskCancled(long taskId) { }
            @Override public void onUploadPause(long taskId) { }
            @Override public void onRequestOfflineTaskResult(List<TaskListItem> list) { }
        });
        View row = controller.getTaskExtralView();
        controller.updateTaskView(row, item);
        row.findViewById(R.id.btnUpload).performClick();
        IndoorTestSupport.waitFor(() -> committed[0] != null);

        assertTrue(committed[0]);
        assertEquals(ServerState.COMMITTED, order.state);
        assertEquals(3, IndoorCalls.of(server.state()).submittedPois(order.id).size());
        assertTrue(IndoorCalls.of(server.state()).uploadedUrl(order.id).contains(u.openid));
        // The local collection is cleared once the order is committed.
        assertEquals(0, IndoorTaskDAL.searchCollectPois(orderId).size());

        // The uploaded result, once audited: one POI valid, one invalid, one still under review.
        IndoorCalls.of(server.state()).audit(order.id, "p1", null);
        IndoorCalls.of(server.state()).audit(order.id, "p2", "招牌不清晰");
        Intent result = new Intent(Constants.APP, IndoorTaskUploadedDetailActivity.class)
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_ID_KEY, Long.parseLong(mall.id))
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_NAME_KEY, mall.name);
        IndoorTaskUploadedDetailActivity uploaded = Robolectric.buildActivity(IndoorTaskUploadedDetailActivity.class, result)
                .setup().get();
        IndoorTaskDetailData shown = (IndoorTaskDetailData) uploaded.mUIData;
        IndoorTestSupport.waitFor(() -> shown.mShineiOrderDetail != null);
        int[] byStatus = new int[4];
        for (ralsaRix.shineiOrderDetailPoi poi : shown.mShineiOrderDetail.getPoilist()) {
            byStatus[poi.getStatus()]++;
        }
        assertEquals(1, byStatus[1]);
        assertEquals(1, byStatus[2]);
        assertEquals(1, byStatus[3]);
    }
}

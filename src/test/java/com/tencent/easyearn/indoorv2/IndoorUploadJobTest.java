/*
 * Two tests cover a building's uploaded result. The first seeds a fully collected order and
 * presses its upload button in the my-tasks row. It waits until the server shows the order
 * committed and the local POI records are cleared, then checks the submitted POIs and the store
 * URL. After auditing two POIs on the server, it checks that the result screen counts one POI in
 * each of statuses 1, 2 and 3. The second opens the same result screen before anything is uploaded
 * and checks that search still opens and shows no results. Both tests report a connected Wi-Fi
 * network before acting.
 */
package com.tencent.easyearn.indoorv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;


import com.tencent.easyearn.indoorbase.entity.dto.IndoorTaskDAL;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail.IndoorTaskDetailData;
import com.tencent.easyearn.indoorv2.ui.order.orderlist.indoortaskdetail.IndoorTaskUploadedDetailActivity;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;



/**
 * Uploading a collected building from its row in MainEntry's my-tasks tab: the upload button syncs the
 * completion (completeRegion), then the interceptor chain signs (getCosSignByVersion), uploads the
 * photos and the POI list to the store, submits the POIs (rideShineiSubmit) and finishes the order
 * (finishUploadRegion), which commits it on the server. The uploaded result then shows the
 * server's audit of each POI (rideShineiGetOrderDetail).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class IndoorUploadJobTest {
    @Test
    public void uploadButtonCommitsTheCollectedBuilding() throws Exception {
        ReplacementServer server = SharedServer.get();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the storage directory property, under the app's files directory, before any upload
        // runs.
        System.setProperty("easyearn.storage.dir", app.getFilesDir() + "/cos");
        ServerState.Region mall = IndoorCardJobTest.building(server, "大悦城");
        ServerState.User u = TaskMapJobs.signedInAt(server.state(), "indoor-upload", mall);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the connectivity service an active, connected Wi-Fi network, which the upload flow
        // reads.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ServerState.Order order = server.state().accept(u, mall.id);
        String orderId = String.valueOf(order.id);

        // What the collection screens leave behind: the building's POIs, each with its sign photo.
        IndoorTestSupport.collected(mall, order.id);

        // The order's row in MainEntry's my-tasks tab offers the upload.
        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        row.findViewById(R.id.btnUpload).performClick();
        // The test waits for both effects of the upload: the server commits the order, and the
        // local POI records are removed.
        IndoorTestSupport.waitFor(() -> order.state == ServerState.COMMITTED
                && IndoorTaskDAL.searchCollectPois(orderId).isEmpty());

        assertEquals(3, IndoorCalls.of(server.state()).submittedPois(order.id).size());
        // The uploaded store URL must contain the collector's openid.
        assertTrue(IndoorCalls.of(server.state()).uploadedUrl(order.id).contains(u.openid));

        // The uploaded result, once audited: one POI valid, one invalid, one still under review.
        IndoorCalls.of(server.state()).audit(order.id, "p1", null);
        IndoorCalls.of(server.state()).audit(order.id, "p2", "招牌不清晰");
        Intent result = new Intent(app, IndoorTaskUploadedDetailActivity.class)
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_ID_KEY, Long.parseLong(mall.id))
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_NAME_KEY, mall.name);
        IndoorTaskUploadedDetailActivity uploaded = Robolectric.buildActivity(IndoorTaskUploadedDetailActivity.class, result)
                .setup().get();
        IndoorTaskDetailData shown = (IndoorTaskDetailData) uploaded.mUIData;
        IndoorTestSupport.waitFor(() -> shown.mShineiOrderDetail != null);
        // Counts are indexed directly by status, so index 0 is unused. A status above 3 would
        // throw ArrayIndexOutOfBoundsException.
        int[] byStatus = new int[4];
        for (ralsaRix.shineiOrderDetailPoi poi : shown.mShineiOrderDetail.getPoilist()) {
            byStatus[poi.getStatus()]++;
        }
        // Each of the three statuses must appear exactly once, matching the three audit states set
        // up above.
        assertEquals(1, byStatus[1]);
        assertEquals(1, byStatus[2]);
        assertEquals(1, byStatus[3]);
    }

    @Test
    public void searchOpensWhileTheUploadedResultIsEmpty() throws Exception {
        ReplacementServer server = SharedServer.get();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ServerState.Region mall = IndoorCardJobTest.building(server, "来福士");
        ServerState.User u = TaskMapJobs.signedInAt(server.state(), "indoor-search", mall);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The order is accepted but nothing is collected or uploaded, so the server has no POIs
        // for this building.
        server.state().accept(u, mall.id);

        // The building's uploaded result, whose POIs have not reached the server: its search
        // button, tapped at once, opens the search screen, where a name finds nothing.
        Intent result = new Intent(app, IndoorTaskUploadedDetailActivity.class)
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_ID_KEY, Long.parseLong(mall.id))
                .putExtra(IndoorTaskUploadedDetailActivity.POI_ORDER_NAME_KEY, mall.name);
        IndoorTaskUploadedDetailActivity uploaded = Robolectric.buildActivity(IndoorTaskUploadedDetailActivity.class, result)
                .setup().get();
        // The search button is tapped before the result has loaded, which is the case this test
        // checks.
        uploaded.findViewById(R.id.view_right).performClick();
        IndoorTestSupport.idle(100);
        ((EditText) uploaded.findViewById(R.id.search_edit_text)).setText("咖啡");
        IndoorTestSupport.idle(100);
        // With no POIs on the server, any search term shows the empty-result view.
        assertEquals(View.VISIBLE, uploaded.findViewById(R.id.null_search_result).getVisibility());
    }
}

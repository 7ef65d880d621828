/*
 * Sets up a block whose order is already taken and moves that order to WAIT_UPLOAD on the server.
 * It then opens the block detail screen by tapping the action button on the order's row in the
 * walk module. Once the detail answer fills the screen, the operator button is tapped and the
 * operate panel's collect entry is chosen and confirmed. The test then checks the record screen's
 * intent and the server order's state.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.districtsdkV2.ui.detail.BlockDetailActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The block detail screen a collected block's row in my tasks opens: it loads the order's detail (getRegionDetail:
 * deadline, length, the block's road links drawn on its map); its button offers to go on collecting, and "继续采集"
 * resumes the order on the server (resumeRecordRegion) and opens the record screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockDetailJobTest {

    @Test
    public void detailShowsOrderAndResumesCollectedBlock() throws Exception {
        ServerState.Region block = DistrictTestSupport.block("detail-collector", "东坝区块", 2, true);
        ServerState.Order order = SharedServer.get().state().order(block.orderId);
        // The state is set on the server before the walk module opens, so the row and the detail
        // screen load the order in this state.
        order.state = ServerState.WAIT_UPLOAD;
        MainEntry main = (MainEntry) TaskMapJobs.open(DistrictTestSupport.WALK).requireActivity();
        DistrictTestSupport.tapInRow(main, order.id, R.id.bt_action);

        BlockDetailActivity detail = Robolectric.buildActivity(BlockDetailActivity.class,
                MainScreenSupport.started(BlockDetailActivity.class)).setup().get();
        TextView operator = detail.findViewById(R.id.tv_operator);
        TextView mile = detail.findViewById(R.id.tv_mile);   // from the detail's answer (the row carries no length)
        // Both texts come from the detail answer, so they are awaited in one poll.
        Waits.waitUntil(() -> "继续采集".contentEquals(operator.getText()) && "预计采集 0.4 公里".contentEquals(mile.getText()));
        assertEquals("东坝区块", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_deadline)).getText().toString().startsWith("到期时间:"));
        MapView map = detail.findViewById(R.id.mapview);
        // At least two polylines show the block's road links were drawn on the detail screen's own
        // map.
        assertTrue(DistrictTestSupport.overlays(map, "polylines").size() >= 2);

        // "继续采集" opens the operate panel; its resume goes on collecting on the record screen
        detail.findViewById(R.id.ll_operator).performClick();
        // The first tap opens the operate panel; resuming then takes its collect entry and a
        // confirm.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.block_operate).getVisibility());
        detail.findViewById(R.id.block_operate_collect).performClick();
        DistrictTestSupport.confirm("即将采集");
        Intent toRecord = MainScreenSupport.started(BlockRecordActivity.class);
        // The record screen gets the order id as a string extra, not a long.
        assertEquals(String.valueOf(order.id), toRecord.getStringExtra("KEY_ORDER_ID"));
        // The server moved the order from WAIT_UPLOAD back to ACCEPTED when the collect was
        // confirmed.
        assertEquals(ServerState.ACCEPTED, order.state);
    }
}

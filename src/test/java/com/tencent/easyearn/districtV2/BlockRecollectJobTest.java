/*
 * Puts a block in the collected state, clicks "继续采集" on its card and picks recollect. It then
 * walks the three confirm dialogs in the order they appear. Finally it checks three results: the
 * record screen's intent, the server order's state and the phone's groups of the block. A group
 * stored beforehand under the block's task id shows that the earlier collection's data is cleared.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.repo.GroupItemRepository;
import com.tencent.easyearn.districtsdkV2.ui.collectEx.BlockRecordActivity;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Collecting a collected block afresh from its card on MainEntry's task map: "继续采集" offers resume or recollect
 * on the task map; recollect warns that the data goes, the server takes the order back to collecting
 * (recollectRegion), the phone's groups of the block are cleared and the record screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockRecollectJobTest {

    @Test
    public void recollectClearsDataAndStartsAgain() throws Exception {
        ServerState.Region block = DistrictTestSupport.block("recollect-collector", "十八里店区块", 2, true);
        ServerState.Order order = SharedServer.get().state().order(block.orderId);
        // Setting the server order to WAIT_UPLOAD marks the collection as done, which is why the
        // card offers "继续采集" below.
        order.state = ServerState.WAIT_UPLOAD;
        // the earlier collection's group on this phone
        GroupItemRepository.instance().syncInsert(new GroupItem.Builder().setTaskId(block.id)
                .setOrderId(String.valueOf(order.id)).setLineId("old-path").setGroupIndexId("old-group")
                .setGroupType(GroupItem.GROUP_TYPE_ROAD_INNER).build());

        View card = DistrictTestSupport.card(block);
        Waits.waitUntil(() -> "继续采集".contentEquals(((TextView) card.findViewById(R.id.tv_operator)).getText()));
        card.findViewById(R.id.ll_operator).performClick();
        // The resume/recollect choice is shown on the task map, not on the card, so it is looked
        // up from the card's root view.
        View recollect = card.getRootView().findViewById(R.id.operate_recollect);
        assertEquals(true, recollect.isShown());
        recollect.performClick();
        // The three confirms must come in this order; each waits for a dialog with that text, so a
        // changed order would stall on the wrong dialog.
        DistrictTestSupport.confirm("即将采集");
        DistrictTestSupport.confirm("重新执行后");
        DistrictTestSupport.confirm("即将采集");   // collecting afresh

        Intent toRecord = MainScreenSupport.started(BlockRecordActivity.class);
        assertEquals(String.valueOf(order.id), toRecord.getStringExtra("KEY_ORDER_ID"));
        // ACCEPTED shows the server took the order back from WAIT_UPLOAD to collecting.
        assertEquals(ServerState.ACCEPTED, order.state);
        // Polled rather than asserted, since clearing the groups may finish after the record
        // screen has been started.
        Waits.waitUntil(() -> GroupItemRepository.instance().queryByTaskIdSync(block.id).isEmpty());
    }
}

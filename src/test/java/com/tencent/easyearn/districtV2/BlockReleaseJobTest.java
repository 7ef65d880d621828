/*
 * Takes a block, opens the walk tab of MainEntry and finds the order's row in my tasks. It
 * long-presses the row by calling the list's listener itself. It then finds the "释放任务" item in
 * whichever shown dialog holds that text, and taps through the two confirmations. The result is
 * checked twice: on the server, where the order is cancelled and the block freed, and in the
 * list's adapter, where the order's row is gone.
 */
package com.tencent.easyearn.districtV2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Releasing a taken block from its row in my tasks: a long press offers "释放任务", the list warns that the data
 * goes and the district module asks again; confirmed, the server cancels the order (cancelRegionByUser), the block
 * is on offer again and the row leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BlockReleaseJobTest {

    @Test
    public void releaseCancelsOrderAndDropsTheRow() throws Exception {
        ServerState.Region block = DistrictTestSupport.block("release-collector", "团结湖区块", 2, true);
        ServerState.Order order = SharedServer.get().state().order(block.orderId);
        MainEntry main = (MainEntry) TaskMapJobs.open(DistrictTestSupport.WALK).requireActivity();
        View row = TaskMapJobs.myTaskRow(main, order.id);
        // The list's long-click listener is called with the row's own position and item id, just
        // as the ListView would pass them on a long press.
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));

        // waitFor polls until a non-null view comes back. Each shown dialog's decor view is
        // searched for the text, and the text view's parent is returned as the item to click.
        View release = Waits.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                d.getWindow().getDecorView().findViewsWithText(found, "释放任务", View.FIND_VIEWS_WITH_TEXT);
                if (d.isShowing() && !found.isEmpty()) {
                    return (View) found.get(0).getParent();
                }
            }
            return null;
        });
        release.performClick();
        // On this dialog the confirm is the left button, unlike confirm, which always taps the
        // right one.
        MainScreenSupport.dialogTitled("确认释放任务？").findViewById(R.id.common_dialog_left).performClick();
        DistrictTestSupport.confirm(main.getString(R.string.district_cancel_task_notify_block));

        // The block's orderId back at 0 means it carries no order and is on offer again.
        Waits.waitUntil(() -> order.state == ServerState.CANCELLED && block.orderId == 0);
        // Scans every adapter item, not only the visible children, so a row scrolled out of view
        // still counts as present.
        Waits.waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof TaskListItem
                        && ((TaskListItem) list.getItemAtPosition(i)).getOrderId() == order.id) {
                    return false;
                }
            }
            return true;
        });
    }
}

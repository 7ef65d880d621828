/*
 * Releases an accepted street order from its row in the my-tasks tab. The test opens the row's
 * long-press menu and picks the release item there. It accepts the list's warning and then the
 * module's confirmation. It then waits for the server to cancel the order and for the row to leave
 * the list. tapText clicks a dialog view by its exact text.
 */
package com.tencent.easyearn.scanstreetv2;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.CommonSelectDialog;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.scanstreetV2.R;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Releasing a street order from its row in MainEntry's my-tasks tab: a long press offers 释放任务, and after the
 * list's warning and the street module's confirmation the server frees the order (cancelRegion) and the row goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class StreetReleaseJobTest {

    @Test
    public void releaseFromMyTasksRowFreesOrder() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region street = StreetTestSupport.addStreet(state, "酒仙桥路");
        ServerState.Order order = state.accept(TaskMapJobs.signedInAt(state, "street-releaser", street), street.id);

        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        ListView list = (ListView) row.getParent();
        // The long-click listener is called directly with the row's own list position, which has
        // the same effect as a long press on that row.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), row.getId());
        // The wait holds until a CommonSelectDialog is shown, which is the row's menu, and then
        // taps its item with exactly this text.
        tapText(Waits.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof CommonSelectDialog && d.isShowing()).findFirst().orElse(null)), "释放任务");
        // The same text is tapped again, this time as the button of the confirmation dialog with
        // this title.
        tapText(MainScreenSupport.dialogTitled("确认释放任务？"), "释放任务");
        MainScreenSupport.dialogSaying("释放后，该任务2小时内不可再次领取").findViewById(R.id.common_dialog_right).performClick();

        Waits.waitUntil(() -> order.state == ServerState.CANCELLED);
        // A cancelled order no longer holds the street, so the region's orderId goes back to 0.
        assertEquals(0, street.orderId);
        // True only when no item in the list is a TaskListItem with this order id. An empty list
        // also counts as done.
        Waits.waitUntil(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof TaskListItem && ((TaskListItem) item).getOrderId() == order.id) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps the view of the dialog that shows just this text (a menu item's title takes the tap through its row). */
    private static void tapText(Dialog d, String text) {
        // findViewsWithText also returns views whose text only contains the given text, matched
        // without case, so the list is narrowed below to exact matches.
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.contentEquals(((TextView) v).getText()));
        // get(0) throws when no view shows exactly this text, which fails the test there.
        View v = found.get(0);
        (v.hasOnClickListeners() ? v : (View) v.getParent()).performClick();
    }
}

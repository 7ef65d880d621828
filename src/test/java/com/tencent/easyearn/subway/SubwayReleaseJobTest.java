/*
 * Runs releasing a taken station from its my-tasks row. The order is accepted in the shared server
 * state, and a local station row is seeded as if collecting had begun. The row's long-click menu
 * is opened through the list's listener. The test picks the release item and confirms both
 * dialogs. It then polls until the server has freed the station and the local row is gone, and
 * checks that the order ended cancelled.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Releasing a taken station from its row in MainEntry's my-tasks tab: the row's menu offers the release, and after
 * the two confirmations the order is cancelled on the server (cancelRegion), the station is on offer again and its
 * local collection is removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayReleaseJobTest {

    @Test
    public void releaseCancelsOrderAndClearsStation() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region station = SubwayTestSupport.addStation("苏州街站", 1, 1, "10号线");
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-releaser", station);
        // Accepting directly in the server state puts the order in the my-tasks tab without going
        // through the map.
        ServerState.Order order = state.accept(u, station.id);
        // what the station home stored when collecting began
        StationItemRepository.instance().insertSync(new StationItem.Builder().setTaskId(station.id)
                .setOrderId(order.id).setStationName(station.name).build());

        // A long press on the row opens its menu; "释放任务", then the release is confirmed twice.
        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        // The row sits in a ListView. The long press is raised by calling the list's long-click
        // listener with the row's position, the same arguments a real long press delivers.
        ListView list = (ListView) row.getParent();
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        Dialog menu = MainScreenSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.common_select_list) != null).findFirst().orElse(null));
        android.view.ViewGroup items = menu.findViewById(R.id.common_select_list);
        // The menu's second entry is the release.
        items.getChildAt(1).performClick();
        // The left button of the "确认释放任务" dialog is the one that confirms.
        MainScreenSupport.dialogSaying("确认释放任务").findViewById(R.id.common_dialog_left).performClick();
        // The second confirmation warns that the collected data will be cleared, and the release
        // proceeds only after it.
        SubwayTestSupport.confirm("已采集的数据将被清除");

        // Both effects are awaited together. The server resets the station's orderId to 0 when it
        // is back on offer, and the local station row for the order is deleted.
        Waits.waitUntil(() -> station.orderId == 0 && StationItemRepository.instance().queryByOrderId(order.id) == null);
        // The server must record the order as cancelled, not merely detached from the station.
        assertEquals(ServerState.CANCELLED, order.state);
    }
}

/*
 * Two Robolectric scenarios cover a taken subway station on the shared fake server. The first taps
 * the order's my-tasks row and builds the detail page from the intent it started, then waits out
 * its loading dialog and accepts past the safety reminder. It then builds the collect home, checks
 * that the entrance and line repositories are filled for the order, and taps the first entrance
 * row. The second builds and tears down the detail page while holding the IndoorCalls monitor, so
 * the entrance answer can only come afterwards, and then checks that the page's map got no
 * markers.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.common.ui.TransparentLoadingDialog;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.subway.ui.EntryCollectionActivity;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.SubwayDetailActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Collecting a taken station from its row in MainEntry's my-tasks tab: "去采集" opens the station's detail page, which
 * loads its entrances (getSubwayEntrancesDetail); the page's card starts it (startRecordRegion, wifi, exam and safety
 * checks) and opens the station home, which stores the entrances and lines for the order and lists them; tapping an
 * entrance opens its collection screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayCollectHomeJobTest {

    @Test
    public void rowStartsTheStationAndItsHomeListsEntrances() throws Exception {
        ServerState state = SharedServer.get().state();
        // The three entrances and two lines that the repository checks below expect come from this
        // station setup.
        ServerState.Region station = SubwayTestSupport.addStation("西二旗站", 1, 3, "13号线", "昌平线");
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-home", station);
        ServerState.Order order = state.accept(u, station.id);

        // The action button starts the detail page. MainScreenSupport.started then returns the
        // intent it used.
        TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id).findViewById(R.id.bt_action).performClick();
        SubwayDetailActivity detail = Robolectric.buildActivity(SubwayDetailActivity.class,
                MainScreenSupport.started(SubwayDetailActivity.class)).setup().get();
        // The page's loading dialog covers it until the station's entrances are there.
        Waits.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d instanceof TransparentLoadingDialog));
        // Lets 1100 ms of the page's scheduled main-looper work run before accept is tapped.
        SubwayTestSupport.idle(1100);
        detail.findViewById(R.id.btn_accept).performClick();
        // Confirms the safety reminder, the dialog that stands before the home is started.
        SubwayTestSupport.confirm("任务采集安全提醒");

        Intent toHome = MainScreenSupport.started(SubwayCollectHomeActivity.class);
        SubwayCollectHomeActivity home = Robolectric.buildActivity(SubwayCollectHomeActivity.class, toHome).setup().get();
        // Polls until the home has stored all three entrances for this order, and only then checks
        // the line count.
        Waits.waitUntil(() -> EntranceItemRepository.instance().queryByOrderId(order.id).size() == 3);
        assertEquals(2, RouteItemRepository.instance().queryByOrderId(order.id).size());

        RecyclerView list = home.findViewById(R.id.rv_collect_home);
        RecyclerView.ViewHolder entrance = Waits.waitFor(() -> {
            // Each poll measures and lays out the list at a fixed 1080x1920, so
            // findViewHolderForAdapterPosition can return a bound holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // the head row, then the entrances
            return list.getAdapter().getItemCount() > 1 && list.getAdapter().getItemViewType(1) == 1
                    ? list.findViewHolderForAdapterPosition(1) : null;
        });
        entrance.itemView.performClick();
        Intent toEntrance = MainScreenSupport.started(EntryCollectionActivity.class);
        // The entrance screen's intent must carry the station's name, which shows that the tap
        // came from this station's home.
        assertEquals("西二旗站", toEntrance.getStringExtra("subway_station_name"));
    }

    @Test
    public void detailPageLeftBeforeItsEntrancesArriveDrawsNothing() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region station = SubwayTestSupport.addStation("知春路站", 1, 2, "10号线");
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-closer", station);
        ServerState.Order order = state.accept(u, station.id);

        TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id).findViewById(R.id.bt_action).performClick();
        Intent toDetail = MainScreenSupport.started(SubwayDetailActivity.class);
        TencentMap map;
        // The server answers the entrances only after the user has left the page.
        synchronized (IndoorCalls.of(state)) {
            ActivityController<SubwayDetailActivity> page = Robolectric.buildActivity(SubwayDetailActivity.class, toDetail).setup();
            map = ((MapView) page.get().findViewById(R.id.mapview)).getMap();
            page.get().onBackPressed();
            page.pause().stop().destroy();
        }
        // Twenty rounds of 100 ms of looper idling plus a real 100 ms sleep give the answer,
        // released after the block, about two seconds of both scheduled and wall time to arrive
        // and be handled.
        for (int i = 0; i < 20; i++) {
            SubwayTestSupport.idle(100);
            Thread.sleep(100);
        }
        // An empty marker overlay shows that the late answer drew nothing on the destroyed page's
        // map.
        assertTrue(TaskMapJobs.overlays(map, "markers").isEmpty());
    }
}

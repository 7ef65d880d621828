/*
 * Drives the real-time bus station screens against a shared in-process server state. Each test
 * registers its own station, line and collector, accepts the order, and fetches the order's detail
 * into a BusDetailItem with a blocking call. It then writes that detail into the local station and
 * line stores and waits for the rows before opening a screen, because the assertions read those
 * stores. The outcome is checked through the server's per-station records or the repositories,
 * with the device fix set to the station's own coordinates.
 */
package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.easyearn.bus.controller.BusTaskOperator;
import com.tencent.easyearn.bus.model.BusDetailItem;
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.db.BlockDB;
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository;
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository;
import com.tencent.easyearn.bus.ui.BusRTCheckInActivity;
import com.tencent.easyearn.bus.ui.BusRTCollectActivity;
import com.tencent.easyearn.bus.ui.BusRecordActivity;
import com.tencent.easyearn.bus.ui.FlowJavaTool;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import iShare.busLineInfo;
import rx.schedulers.Schedulers;

/**
 * Real-time check-in: at a taken real-time station the check-in screen asks the real-time bus
 * service for each line's coming buses and reports them; when the collector checks a bus in, the
 * check-in reaches the service and the line counts one more collected bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusRTCheckInJobTest {

    @Test
    public void checkInAtStationReachesServiceAndCountsBus() throws Exception {
        // The state is shared across tests, so each test uses its own station id, line id and user
        // name, and the records are read per station.
        ServerState state = SharedServer.get().state();
        BusCalls bus = BusCalls.of(state);
        List<busLineInfo> lines = new ArrayList<>();
        lines.add(new busLineInfo("ln-108", "108路", "北站", "南站"));
        // The deadline is one day ahead (86,400,000 ms), so the station is still open while the
        // test runs.
        ServerState.Region station = bus.addRealTimeStation("st-77", "中关村站", 110000, "北京",
                BusTestSupport.LNG, BusTestSupport.LAT, lines, 3.0, System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "rt-rider", station);
        // Accepting gives the order whose id keys every local row that is read later.
        ServerState.Order order = state.accept(u, station.id);
        // a 108 bus about 850 m east, at 10 m/s, three stops away
        bus.putBus("ln-108", "京A-1081", BusTestSupport.LNG + 0.01, BusTestSupport.LAT, 10, 3);

        BusDetailItem item = new BusDetailItem();
        // The detail is fetched on the io scheduler and the first emission is waited for, so the
        // item is filled before anything is stored from it.
        item.updateInfo(BusTaskOperator.getDetail(station.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());
        FlowJavaTool.insertStation(item);
        FlowJavaTool.insertBusLineList(item);
        // The later assertions read the line row through line(), which would be null before the
        // insert lands, so the test waits for both the line row and the station id.
        Waits.waitUntil(() -> line(order.id) != null
                && "st-77".equals(RTStationItemRepository.INSTANCE.queryByOrderId(order.id).getStationId()));

        // at the station (the check-in counts only near it)
        Activity main = MainScreenSupport.start();
        // The fix is put exactly on the station's coordinates, which keeps the check-in near the
        // station.
        BusTestSupport.fix(BusTestSupport.LNG, BusTestSupport.LAT);
        BusRTCheckInActivity.launch(main, item);
        // The screen is built from the intent that launch started, so it receives the item.
        Activity screen = Robolectric.buildActivity(BusRTCheckInActivity.class, MainScreenSupport.started(BusRTCheckInActivity.class)).setup().get();
        // the first round: the line's coming bus from the service, then the report
        Waits.waitUntil(() -> line(order.id).getLeftStop() == 3
                && bus.stationRecords("st-77").contains("eta:1"));
        // The bus is about 850 m away and moves at 10 m/s, so 850 / 10 gives the 85 seconds stored
        // as the line's time left.
        assertEquals(85, line(order.id).getLeftTime());

        // Robolectric does not lay out the list by itself, so each poll measures it and lays it
        // out at 1080 by 1800 until the row at adapter position 1 has a view holder.
        RecyclerView list = screen.findViewById(R.id.checkInRecyclerListView);
        Waits.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1800);
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        // The check-in button clicked is in the row at adapter position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkInBtn).performClick();
        // the check-in dialog names the line
        android.app.Dialog confirm = Waits.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.dialog_line_name) != null).findFirst().orElse(null));
        // The dialog is found by its line-name view, so other open dialogs are skipped.
        assertEquals("108路", ((android.widget.TextView) confirm.findViewById(R.id.dialog_line_name)).getText().toString());
        BusTestSupport.idle(1000);
        confirm.findViewById(R.id.common_dialog_right).performClick();

        // The line's collected-bus count moves from 0 to 1 only after the confirm, which shows
        // that the check-in went through.
        Waits.waitUntil(() -> line(order.id).getCollectBusCount() == 1);
        List<String> records = bus.stationRecords("st-77");
        // The record list is passed as the failure message, so a failing run shows what the
        // service actually received.
        assertTrue(records.toString(), records.contains("checkin:" + u.openid));
        assertTrue(records.toString(), records.contains("checkin-line:ln-108"));
    }

    // A line whose buses come only from the real source still triggers a comparison report in the
    // first round.
    @Test
    public void comparisonWithOnlyTheRealSourceIsReported() throws Exception {
        ServerState state = SharedServer.get().state();
        BusCalls bus = BusCalls.of(state);
        List<busLineInfo> lines = new ArrayList<>();
        lines.add(new busLineInfo("ln-111", "111路", "北站", "南站"));
        ServerState.Region station = bus.addRealTimeStation("st-80", "西二旗站", 110000, "北京",
                BusTestSupport.LNG, BusTestSupport.LAT, lines, 3.0, System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "rt-comparer", station);
        ServerState.Order order = state.accept(u, station.id);
        bus.putBus("ln-111", "京A-1111", BusTestSupport.LNG + 0.01, BusTestSupport.LAT, 10, 3);
        // the platform knows this line's buses from its real source only
        bus.realSourceOnly("ln-111");

        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(station.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());
        FlowJavaTool.insertStation(item);
        FlowJavaTool.insertBusLineList(item);
        // Only the line row is waited for here; unlike the first test, no time-left value is
        // asserted.
        Waits.waitUntil(() -> RTBusLineItemRepository.INSTANCE.getLineInfo(order.id, "st-80", "ln-111") != null);

        Activity main = MainScreenSupport.start();
        BusTestSupport.fix(BusTestSupport.LNG, BusTestSupport.LAT);
        BusRTCheckInActivity.launch(main, item);
        // Setting up the screen is enough, because the comparison is sent in the first round
        // without any user action.
        Robolectric.buildActivity(BusRTCheckInActivity.class, MainScreenSupport.started(BusRTCheckInActivity.class)).setup();
        // the first round's comparison reaches the service
        Waits.waitUntil(() -> bus.stationRecords("st-80").contains("contrast:1"));
    }

    // Leaving the collect screen after confirming the exit notice still stores the typed comment
    // on the order's station row.
    @Test
    public void leavingCollectScreenKeepsComment() throws Exception {
        ServerState state = SharedServer.get().state();
        BusCalls bus = BusCalls.of(state);
        List<busLineInfo> lines = new ArrayList<>();
        lines.add(new busLineInfo("ln-109", "109路", "东站", "西站"));
        ServerState.Region station = bus.addRealTimeStation("st-78", "知春路站", 110000, "北京",
                BusTestSupport.LNG, BusTestSupport.LAT, lines, 3.0, System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "rt-collector", station);
        ServerState.Order order = state.accept(u, station.id);

        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(station.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());
        FlowJavaTool.insertStation(item);
        FlowJavaTool.insertBusLineList(item);
        Waits.waitUntil(() -> "st-78".equals(RTStationItemRepository.INSTANCE.queryByOrderId(order.id).getStationId()));

        Activity main = MainScreenSupport.start();
        BusTestSupport.fix(BusTestSupport.LNG, BusTestSupport.LAT);
        BusRTCollectActivity.startCollectTask(main, item);
        Activity screen = Robolectric.buildActivity(BusRTCollectActivity.class, MainScreenSupport.started(BusRTCollectActivity.class)).setup().get();
        ((android.widget.TextView) screen.findViewById(R.id.tv_comment)).setText("站牌被树挡住");
        // back, and confirm leaving: the comment is kept for the station
        screen.onBackPressed();
        // The exit dialog is recognised by the notice string, so the test checks that this notice
        // is the one shown.
        BusTestSupport.confirm(screen.getString(R.string.bus_collect_exit_notice));

        assertTrue(screen.isFinishing());
        // The comment is read back by order id, which also shows that the screen wrote it to that
        // same row.
        assertEquals("站牌被树挡住", RTStationItemRepository.INSTANCE.queryByOrderId(order.id).getComment());
    }

    // Opening the record screen sets the collect state to 1 only on the station in its item, while
    // another station of the same order stays at 0.
    @Test
    public void recordScreenMarksOnlyItsOwnStationCollecting() throws Exception {
        ServerState state = SharedServer.get().state();
        List<busLineInfo> lines = new ArrayList<>();
        lines.add(new busLineInfo("ln-110", "110路", "东站", "西站"));
        ServerState.Region station = BusCalls.of(state).addRealTimeStation("st-79", "五道口站", 110000, "北京",
                BusTestSupport.LNG, BusTestSupport.LAT, lines, 3.0, System.currentTimeMillis() + 86_400_000L);
        ServerState.User u = TaskMapJobs.signedInAt(state, "rt-recorder", station);
        ServerState.Order order = state.accept(u, station.id);

        BusDetailItem item = new BusDetailItem();
        item.updateInfo(BusTaskOperator.getDetail(station.id, order.id, 0).subscribeOn(Schedulers.io())
                .toBlocking().first());
        FlowJavaTool.insertStation(item);
        // Only the station is stored; this test needs no line rows.
        Waits.waitUntil(() -> "st-79".equals(RTStationItemRepository.INSTANCE.queryByOrderId(order.id).getStationId()));
        // another station of the same order, not collected yet
        RTStationItem other = new RTStationItem();
        other.setStationId("st-79-2");
        other.setOrderId(order.id);
        // The second station is written straight through the DAO with the same order id and no
        // collect state set, and its later read of 0 shows that the screen left it untouched.
        BlockDB.getInstance().rtStationDao().create(other);

        Activity main = MainScreenSupport.start();
        BusRecordActivity.launch(main, item);
        Robolectric.buildActivity(BusRecordActivity.class, MainScreenSupport.started(BusRecordActivity.class)).setup();

        // The station is looked up by order and station id, because two stations now share the
        // order.
        Waits.waitUntil(() -> RTStationItemRepository.INSTANCE.queryByStationId(order.id, "st-79").getCollectState() == 1);
        assertEquals(0, RTStationItemRepository.INSTANCE.queryByStationId(order.id, "st-79-2").getCollectState());
    }

    // Reads the first test's line row by order, station st-77 and line ln-108; it fits only that
    // test's ids and returns null until the row exists.
    private static RTBusLineItem line(long orderId) {
        return RTBusLineItemRepository.INSTANCE.getLineInfo(orderId, "st-77", "ln-108");
    }
}

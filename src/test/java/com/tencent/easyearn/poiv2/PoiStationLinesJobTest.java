/*
 * Takes a bus-station POI through its lines and commits it. Three server lines are set up: one
 * stops at the station, one stops just beside it, and one calls elsewhere. The station page must
 * then show one valid and one invalid line, with commit disabled. The valid line's page is opened
 * from its list row, the line is saved as not found with a remark, and the station page is cycled
 * back to the foreground, where commit becomes enabled.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO;
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL;
import com.tencent.easyearn.poiv2.ui.collect.station.PoiBusLineCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.station.PoiStationLineListFragment;
import com.tencent.easyearn.poiv2.ui.collect.station.StationCollectActivity;
import com.tencent.easyearn.poiv2.ui.collect.station.StationLocalRepository;
import com.tencent.easyearn.replacement.BusCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * A bus-station POI taken, from my tasks: the station page lists the bus lines that call there (from the server's lines), the line
 * to collect is reported not found with a remark, and with every line to collect done the station commits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, ShadowNoMockLocationManager.class})
public class PoiStationLinesJobTest {
    // The sub type that makes the detail page open `StationCollectActivity`.
    private static final int BUS_STATION = 18;

    @Test
    public void linesListedThenLineCollectedThenStationCommitted() throws Exception {
        ServerState state = SharedServer.get().state();
        double lng = PoiJobSupport.LNG, lat = PoiJobSupport.LAT;
        // Three days ahead (259,200,000 ms), the same span `addPoi` gives the station.
        long deadline = System.currentTimeMillis() + 3L * 24 * 3600 * 1000;
        ServerState.Region station = PoiJobSupport.addPoi(state, "花家地北站", BUS_STATION);
        BusCalls bus = BusCalls.of(state);
        // This line has the station as a stop at the task's exact point, and it is the one the
        // valid list must open.
        ServerState.Region toCollect = bus.addLine("621路", 1, 1, 5.0, Arrays.asList(
                new BusCalls.Stop("望京西", lng - 0.01, lat, false), new BusCalls.Stop("花家地北站", lng, lat, true),
                new BusCalls.Stop("大山子", lng + 0.01, lat, false)), "", deadline);
        // Here the station stop sits 0.0002 degrees of latitude north of the task's point.
        bus.addLine("夜12路", 1, 1, 5.0, Arrays.asList(new BusCalls.Stop("花家地北站", lng, lat + 0.0002, false),
                new BusCalls.Stop("酒仙桥", lng, lat + 0.01, false)), "", deadline);
        // Neither of this line's stops is the station.
        bus.addLine("专线9路", 1, 1, 5.0, Arrays.asList(new BusCalls.Stop("东坝", lng + 0.05, lat, true),
                new BusCalls.Stop("金盏", lng + 0.08, lat, true)), "", deadline);
        Intent open = PoiJobSupport.collectPage(PoiJobSupport.takenAt(state, station, "poi-station-tester"), station.orderId);
        assertEquals(StationCollectActivity.class.getName(), open.getComponent().getClassName());
        long orderId = station.orderId;
        // The controller is kept so the page's lifecycle can be moved by hand while the line page
        // is in front.
        ActivityController<StationCollectActivity> ctl = Robolectric.buildActivity(StationCollectActivity.class, open).setup();
        StationCollectActivity page = ctl.get();
        TextView valid = page.findViewById(R.id.validLineTab), invalid = page.findViewById(R.id.invalidLineTab);
        // The tab titles carry the counts: exactly one line is expected under each tab.
        Waits.waitUntil(() -> "有效线路(1)".contentEquals(valid.getText()) && "无效线路(1)".contentEquals(invalid.getText()));
        // Commit stays off while a line to collect is still undone.
        assertFalse(page.findViewById(R.id.commitBtn).isEnabled());

        // The line to collect opens its page from the valid list.
        Fragment validList = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PoiStationLineListFragment
                        && f.requireArguments().getInt(PoiStationLineListFragment.LINE_TYPE) == PoiStationLineListFragment.LINE_VALID)
                .findFirst().get();
        RecyclerView rows = validList.requireView().findViewById(R.id.dataView);
        Waits.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        // Building and binding position 0 through the adapter yields the row's item view with its
        // click handling, without depending on the list's layout pass.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);   // (a tap within half a second of the last is dropped)
        row.itemView.performClick();
        // The row's tap starts the line page, and its `lineId` extra must be the collected line's
        // region id.
        Intent toLine = shadowOf(page).getNextStartedActivity();
        assertEquals(PoiBusLineCollectActivity.class.getName(), toLine.getComponent().getClassName());
        assertEquals(toCollect.id, toLine.getStringExtra("lineId"));
        // Pausing and stopping the station page mirrors the line page covering it.
        ctl.pause().stop();

        // Not found at the station: a remark says why, and the line is saved as collected.
        PoiBusLineCollectActivity linePage = Robolectric.buildActivity(PoiBusLineCollectActivity.class, toLine).setup().get();
        // Choosing not-here is expected to need a remark before the line can be saved.
        linePage.findViewById(R.id.isNotHereRBtn).performClick();
        ((EditText) linePage.findViewById(R.id.et_remark)).setText("站牌上没有这条线路");
        Waits.waitUntil(() -> linePage.findViewById(R.id.btn_save_line).isEnabled());
        linePage.findViewById(R.id.btn_save_line).performClick();
        assertTrue(linePage.isFinishing());
        // The local repository keys lines by the order id as a string plus the line id.
        BusLineInfoDTO saved = StationLocalRepository.INSTANCE.getLineInfo(String.valueOf(orderId), toCollect.id);
        assertTrue(saved.isCollectComplete);
        // `posType` 0 records the not-here choice, and the remark is stored as `comment`.
        assertEquals(0, saved.posType);
        assertEquals("站牌上没有这条线路", saved.comment);

        // Back on the station: every line to collect is done, so it commits.
        ctl.restart().resume();
        Waits.waitUntil(() -> page.findViewById(R.id.commitBtn).isEnabled());
        page.findViewById(R.id.commitBtn).performClick();
        Waits.waitUntil(page::isFinishing);
        assertEquals(ServerState.WAIT_UPLOAD, state.order(orderId).state);
        assertTrue(PoiTaskDAL.searchCollectPoiByOrderId(orderId).isCollectComplete);
    }
}

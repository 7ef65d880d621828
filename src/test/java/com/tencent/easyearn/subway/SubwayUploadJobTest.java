/*
 * Takes a two-entrance station from offer to commit on the shared server. It builds the collect
 * home from a row and detail shaped like the detail page's, and marks the basic info and both
 * entrances collected directly in the repositories. It then presses complete and confirms, which
 * must move the order to WAIT_UPLOAD and close the home. Finally it submits from the order's row
 * in the my-tasks tab, waits for COMMITTED, and reads the uploaded trace file from local storage
 * to check it carries an entrance name and the station comment.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import iShare.regions_by_state_info;

/**
 * A station collected to the end and uploaded from its row in MainEntry's my-tasks tab: the collect home's complete
 * button ends the order (completeRegion); the row's submit writes the trace of the station's entrances, stores it and
 * commits the order with its address (uploadPoiTask, finishUploadRegion).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayUploadJobTest {

    @Test
    public void completedStationUploadsTraceFromItsRow() throws Exception {
        ServerState state = SharedServer.get().state();
        // One station with subtype 1, two entrances (A口, B口) and one line; the entrance count is
        // what the wait further down expects to be stored locally.
        ServerState.Region station = SubwayTestSupport.addStation("上地站", 1, 2, "13号线");
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-uploader", station);
        // Accepting gives the order whose id and state are followed through the rest of the test;
        // order.state is read live from the server state.
        ServerState.Order order = state.accept(u, station.id);
        // Points the app's storage at a folder under the app's files dir; the trace file is looked
        // up there at the end.
        System.setProperty("easyearn.storage.dir", RuntimeEnvironment.getApplication().getFilesDir() + "/cos");

        // The station's collect home, as its detail page starts it with the server's row and detail.
        regions_by_state_info info = new regions_by_state_info();
        info.region_id = station.id;
        info.orderid = order.id;
        info.region_name = station.name;
        info.main_type = station.mainType;
        info.state = order.state;
        // The detail item is built from a list row as the server reports it, then filled with the
        // detail fetched for this station and order.
        SubwayDetailItem item = SubwayDetailItem.copyData(new TaskListItem(info));
        item.updateInfo(SubwayTaskOperator.getSubwayDetail(station.id, order.id, 0).toBlocking().single());
        // A bare activity to start the collect home from; MainScreenSupport.started hands back the
        // intent that startCollectTask launched, so the home is built from exactly that intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubwayCollectHomeActivity.startCollectTask(from, item);
        ActivityController<SubwayCollectHomeActivity> home = Robolectric.buildActivity(SubwayCollectHomeActivity.class,
                MainScreenSupport.started(SubwayCollectHomeActivity.class)).setup();
        // Opening the home stores the station's entrances locally; both must be there before they
        // can be marked collected.
        Waits.waitUntil(() -> EntranceItemRepository.instance().queryByOrderId(order.id).size() == 2);

        // What the basic-info and entrance screens store once they are filled in (SubwayBasicInfoJobTest, SubwayEntranceJobTest).
        StationItem stored = StationItemRepository.instance().queryByOrderId(order.id);
        stored.setBasicInfoCollected(true);
        stored.setComment("站厅在地下一层");
        StationItemRepository.instance().update(stored);
        for (EntranceItem e : EntranceItemRepository.instance().queryByOrderId(order.id)) {
            e.setCollectState(1);
            EntranceItemRepository.instance().update(e);
        }
        // Pausing and resuming the home makes its resume work run again over the stored changes;
        // the complete button is enabled only once that work sees the station done.
        home.pause().resume();
        Waits.waitUntil(() -> home.get().findViewById(R.id.bt_collect_complete).isEnabled());
        home.get().findViewById(R.id.bt_collect_complete).performClick();
        SubwayTestSupport.confirm("确认后将无法再次修改");
        // Both conditions are needed: the server must have moved the order to WAIT_UPLOAD and the
        // home must have closed itself.
        Waits.waitUntil(() -> order.state == ServerState.WAIT_UPLOAD && home.get().isFinishing());

        View row = TaskMapJobs.myTaskRow(MainScreenSupport.start(), order.id);
        // A row that is ready to upload shows 提交 on its action button.
        assertEquals("提交", ((TextView) row.findViewById(R.id.bt_action)).getText().toString());
        row.findViewById(R.id.bt_action).performClick();
        SubwayTestSupport.confirm("确定提交该任务");
        Waits.waitUntil(() -> order.state == ServerState.COMMITTED);
        // The server keeps the URL the app committed with; it must point at a trace.txt.
        String url = IndoorCalls.of(state).uploadedUrl(order.id);
        assertTrue(url, url.endsWith("trace.txt"));
        File trace;
        // Path.endsWith compares whole name elements, so only files named exactly trace.txt match,
        // and of those the first whose path contains the order id is taken.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(System.getProperty("easyearn.storage.dir")).toPath())) {
            trace = files.filter(f -> f.endsWith("trace.txt") && f.toString().contains(String.valueOf(order.id))).findFirst().get().toFile();
        }
        String text = new String(Files.readAllBytes(trace.toPath()), "UTF-8");
        // The trace must name an entrance and carry the comment stored on the station.
        assertTrue(text, text.contains("A口") && text.contains("站厅在地下一层"));
    }
}

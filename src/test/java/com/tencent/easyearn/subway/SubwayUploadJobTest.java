package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.controller.SubwayTaskOperator;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.EntranceItemRepository;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

import iShare.regions_by_state_info;

/**
 * A station collected to the end: the collect home's complete button ends the order
 * (completeRegion); the task list's upload writes the trace of the station's entrances, stores it
 * and commits the order with its address (uploadPoiTask, finishUploadRegion).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayUploadJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void completedStationUploadsTraceAndCommits() throws Exception {
        SubwayTestSupport.app();
        SubwayTestSupport.signIn(server, "subway-uploader");
        IndoorTestSupport.startLocation();
        double lng = IndoorTestSupport.LNG, lat = IndoorTestSupport.LAT + 0.001;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("上地站", 1, 20.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "B口", lng + 0.0005, lat)),
                Arrays.asList("13号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, station.id);

        SubwayDetailItem item = SubwayDetailItem.copyData(IndoorTestSupport.task(station, 1, order.id));
        item.updateInfo(SubwayTaskOperator.getSubwayDetail(station.id, order.id, 0).toBlocking().single());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubwayCollectHomeActivity.startCollectTask(from, item);
        Intent toHome = shadowOf(from).getNextStartedActivity();
        ActivityController<SubwayCollectHomeActivity> home = Robolectric.buildActivity(SubwayCollectHomeActivity.class, toHome).setup();
        IndoorTestSupport.idle(200);

        // What the basic-info and entrance screens store once they are filled in.
        StationItem stored = StationItemRepository.instance().queryByOrderId(order.id);
        stored.setBasicInfoCollected(true);
        stored.setComment("站厅在地下一层");
        StationItemRepository.instance().update(stored);
        for (EntranceItem e : EntranceItemRepository.instance().queryByOrderId(order.id)) {
            e.setCollectState(1);
            EntranceItemRepository.instance().update(e);
        }
        home.pause().resume();
        IndoorTestSupport.idle(200);
        assertTrue(home.get().findViewById(R.id.bt_collect_complete).isEnabled());
        home.get().findViewById(R.id.bt_collect_complete).performClick();
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return order.state == ServerState.WAIT_UPLOAD;
        });
        IndoorTestSupport.waitFor(() -> StationItemRepository.instance().queryByOrderId(order.id).isCollectComplete());

        regions_by_state_info info = new regions_by_state_info();
        info.region_id = station.id;
        info.orderid = order.id;
        info.region_name = station.name;
        info.main_type = station.mainType;
        info.state = order.state;
        final Boolean[] committed = {null};
        com.tencent.easyearn.subway.controller.SubwayTaskListController list =
                new SubwayModule() { { init(new IndoorTestSupport.Host(from)); } }.getTaskController();
        list.setTaskListCallback(new IMyTaskCallback() {
            @Override public void notifyDataSetChanged(long taskId) { }
            @Override public void onUploadStart(long taskId) { }
            @Override public void onUploadProgress(long taskId, long current, long total) { }
            @Override public void onUploadFinish(long taskId, boolean success) { }
            @Override public void onCommitFinish(long taskId, boolean success) { committed[0] = success; }
            @Override public void onTaskCancled(long taskId) { }
            @Override public void onUploadPause(long taskId) { }
            @Override public void onRequestOfflineTaskResult(List<TaskListItem> l) { }
        });
        list.startUpload(new TaskListItem(info));
        IndoorTestSupport.waitFor(() -> committed[0] != null);
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), committed[0]);
        assertEquals(ServerState.COMMITTED, order.state);
        String url = IndoorCalls.of(server.state()).uploadedUrl(order.id);
        assertTrue(url, url.endsWith("trace.txt"));
        String trace;
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(
                com.tencent.cos.common.LocalObjectStore.root().toPath())) {
            java.nio.file.Path kept = files.filter(f -> f.endsWith("trace.txt")
                    && f.toString().contains(String.valueOf(order.id))).findFirst().get();
            trace = new String(java.nio.file.Files.readAllBytes(kept), "UTF-8");
        }
        assertTrue(trace, trace.contains("A口") && trace.contains("站厅在地下一层"));
    }
}

package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.IMyTaskCallback;
import com.tencent.easyearn.module.IMyTaskController;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.repo.StationItemRepository;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;
import java.util.List;

import iShare.regions_by_state_info;

/**
 * Releasing a taken station from "my tasks": after the confirmation the order is cancelled on the
 * server (cancelRegion), the station is on offer again and its local collection is removed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayReleaseJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void releaseCancelsOrderAndClearsStation() {
        SubwayTestSupport.app();
        IndoorTestSupport.signIn(server, "subway-releaser");
        double lng = IndoorTestSupport.LNG, lat = IndoorTestSupport.LAT;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("苏州街站", 1, 10.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat)),
                Arrays.asList("10号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = server.state().byOpenid(AccountInfo.getUserOpenId());
        ServerState.Order order = server.state().accept(u, station.id);
        StationItemRepository.instance().insertSync(new StationItem.Builder().setTaskId(station.id)
                .setOrderId(order.id).setStationName(station.name).build());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubwayModule module = new SubwayModule();
        module.init(new IndoorTestSupport.Host(activity));
        IMyTaskController list = module.getTaskController();
        final long[] cancelled = {0};
        list.setTaskListCallback(new IMyTaskCallback() {
            @Override public void notifyDataSetChanged(long taskId) { }
            @Override public void onUploadStart(long taskId) { }
            @Override public void onUploadProgress(long taskId, long current, long total) { }
            @Override public void onUploadFinish(long taskId, boolean success) { }
            @Override public void onCommitFinish(long taskId, boolean success) { }
            @Override public void onTaskCancled(long taskId) { cancelled[0] = taskId; }
            @Override public void onUploadPause(long taskId) { }
            @Override public void onRequestOfflineTaskResult(List<TaskListItem> l) { }
        });
        regions_by_state_info info = new regions_by_state_info();
        info.region_id = station.id;
        info.orderid = order.id;
        info.region_name = station.name;
        info.main_type = station.mainType;
        info.state = order.state;
        assertNotNull(StationItemRepository.instance().queryByOrderId(order.id));

        list.onTaskCancleClick(new TaskListItem(info));
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return cancelled[0] != 0;
        });
        assertEquals(order.id, cancelled[0]);
        assertEquals(0, station.orderId);
        IndoorTestSupport.waitFor(() -> StationItemRepository.instance().queryByOrderId(order.id) == null);
        assertNull(StationItemRepository.instance().queryByOrderId(order.id));
    }
}

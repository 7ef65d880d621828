package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.fragment.taskmap.TaskMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Taking a station from its card on MainEntry's task map: the marker shows the station's card, the button accepts it
 * (accpetRegion), then starts it (startRecordRegion, wifi, exam and safety checks), which opens the station's collect
 * home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayAcceptJobTest {

    @Test
    public void cardAcceptsThenStartOpensCollectHome() throws Exception {
        ServerState state = SharedServer.get().state();
        double lng = IndoorTestSupport.LNG, lat = IndoorTestSupport.LAT + 0.003;
        ServerState.Region station = IndoorCalls.of(state).addStation("五道口站", 1, 12.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat),
                        new IndoorCalls.Entrance("e2", "B口", lng + 0.0005, lat)),
                Arrays.asList("13号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ServerState.User u = TaskMapJobs.signedInAt(state, "subway-taker", station);

        TaskMap map = TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule");
        RelativeLayout bottom = TaskMapJobs.tap(map, station);
        assertEquals("五道口站", ((TextView) bottom.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        bottom.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        Waits.waitUntil(() -> {
            SubwayTestSupport.clickLatestDialog();
            return station.orderId != 0;
        });
        ServerState.Order order = state.order(station.orderId);
        assertEquals(u.openid, order.openid);

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        bottom.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        Intent started = Waits.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return shadowOf(map.requireActivity()).getNextStartedActivity();
        });
        assertEquals(SubwayCollectHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(order.id, ((SubwayDetailItem) started.getSerializableExtra(SubwayCollectHomeActivity.TASK_INFO)).getOrderId());
    }
}

/*
 * Checks that a road task whose recording has begun can be released from my tasks. The order is
 * accepted, and start_record is called through the repository so the order shows in the
 * uncommitted list. With an active Wi-Fi connection simulated, the main screen starts, the order's
 * row is long-pressed through TaskMapJobs.release, and the release confirmation is confirmed. The
 * test waits for the server to mark the order cancelled, then checks that the package no longer
 * holds it.
 */
package com.tencent.easyearn.newlyroute;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainEntry;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

/**
 * Releasing a road task being recorded from my tasks: a long press on the order's row offers 释放任务; past the list's confirmation
 * and the road module's own (with the deadline's tip) the task is released on the server (cancel_task) and goes back
 * on offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class RouteCancelJobTest {

    @Test
    public void roadTaskIsReleasedFromMyTasks() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.User u = MainScreenSupport.signedIn(state, "releaser");
        double lng = RoadRecordSupport.LNG, lat = RoadRecordSupport.LAT;
        // Price 8.0, two points 0.002 degrees apart, deadline one day ahead (86,400,000 ms).
        ServerState.Region road = RoadCalls.of(state).addRoadPackage("Bridge road", 1, 8.0, Arrays.asList(
                new double[]{lng, lat}, new double[]{lng + 0.002, lat}), System.currentTimeMillis() + 86_400_000L);
        ServerState.Order order = state.accept(u, road.id);
        // my tasks' uncommitted list holds the road tasks whose recording began
        com.tencent.easyearn.newlyroute.network.repository.NewlyRouteTaskLifeCycleRepository.instance()
                .startRecord(road.id, order.id).toBlocking().first();

        // Connectivity is reported as connected Wi-Fi before the main screen starts.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainEntry main = MainScreenSupport.start();
        // myTaskRow finds the order's row in my tasks; release long-presses it and picks the
        // release entry.
        TaskMapJobs.release(TaskMapJobs.myTaskRow(main, order.id));
        // The confirmation dialog is found by its text and confirmed with its right-hand button.
        MainScreenSupport.dialogSaying("确认释放任务？").findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        // Polls the server's order until cancel_task has set it to CANCELLED.
        Waits.waitUntil(() -> order.state == ServerState.CANCELLED);
        // An orderId of 0 shows the package freed from the order and back on offer.
        assertEquals(0, road.orderId);
    }
}

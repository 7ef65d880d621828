package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.guidepoint.bean.GPDataManager;
import com.tencent.easyearn.guidepoint.bean.GuidePointDetailItem;
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository;
import com.tencent.easyearn.module.model.TaskListItem;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import iShare.regions_by_state_info;

/**
 * Releasing a guide-point task from the my-task list: after the confirmation the server frees the
 * point (cancelRegion) and the point's local data is cleared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class GuidePointReleaseJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean stored(long orderId) {
        return GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)) != null;
    }

    @Test
    public void releasedPointIsFreedAndCleared() throws Exception {
        Constants.APP = (Application) RuntimeEnvironment.getApplication();
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "releaser");
        ServerState.Region g = RoadCalls.of(server.state()).addGuidePoint("South gate", 5, 2.0,
                RoadTestSupport.LNG, RoadTestSupport.LAT, "gp-9", "3 Lake Rd", 30, Collections.emptyList(),
                System.currentTimeMillis() + 86_400_000L);
        ServerState.Order order = server.state().accept(u, g.id);
        RoadTestSupport.startLocation();
        GPDataManager.INSTANCE.saveDetailItemToDB(GuidePointDetailItem.Companion.copyData(RoadTestSupport.task(g, 1, order.id)));
        Waits.waitUntil(() -> stored(order.id));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        regions_by_state_info info = new regions_by_state_info();
        info.region_id = g.id;
        info.orderid = order.id;
        info.p_id = Long.parseLong(g.id);
        new GuidePointTaskListController(host).onTaskCancleClick(new TaskListItem(info));
        RoadTestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(com.tencent.easyearn.common.R.id.common_dialog_right).performClick();
        RoadTestSupport.waitFor(() -> order.state == ServerState.CANCELLED);
        assertEquals(0, g.orderId);
        // the data is cleared on a background thread after the server's answer
        Waits.waitUntil(() -> !stored(order.id));
    }
}

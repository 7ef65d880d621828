package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity;
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity;
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository;
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository;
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

import java.util.Arrays;
import java.util.List;

/**
 * Guide-point detail: opening an accepted guide point on the task map fetches its detail from the
 * server (a bare {code,msg,baseInfo,extInfo} reply), shows the card and stores the point and its
 * guide lines under the order for the collect screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class GuidePointDetailJobTest {
    private ReplacementServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void acceptedPointOpensWithItsDetailStored() throws Exception {
        Constants.APP = (Application) RuntimeEnvironment.getApplication();
        server = RoadTestSupport.startServer();
        ServerState.User u = RoadTestSupport.signIn(server, "guide");
        ServerState.Region g = RoadCalls.of(server.state()).addGuidePoint("East gate", 5, 3.5,
                RoadTestSupport.LNG, RoadTestSupport.LAT, "gp-7", "2 Park Rd", 40,
                Arrays.asList(new RoadCalls.GuideLine("t1", "L1"), new RoadCalls.GuideLine("t2", "L2")),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        long orderId = server.state().accept(u, g.id).id;
        RoadTestSupport.startLocation();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RoadTestSupport.Host host = new RoadTestSupport.Host(activity);
        new GuidePointMapManager(host).showTask(RoadTestSupport.task(g, 1, orderId));
        RoadTestSupport.waitFor(() -> host.card.getChildCount() == 1);
        assertEquals(View.VISIBLE, host.card.getVisibility());

        List<GuideLineEntity> lines = Waits.waitFor(() -> {
            List<GuideLineEntity> l = GuidePointTestSupport.offMain(() -> GuideLineRepository.getDirectLineDataList(orderId));
            return l != null && l.size() >= 2 ? l : null;
        });
        GuidePointEntity point = Waits.waitFor(() -> GuidePointTestSupport.offMain(() -> GuidePointRepository.getDirectGPData(orderId)));
        assertNotNull(point);
        assertEquals(g.id, point.getPid());
        assertEquals("gp-7", point.getGpTaskId());
        assertEquals(2, lines.size());
    }
}

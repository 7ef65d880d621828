package com.tencent.easyearn.guidepoint;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity;
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository;
import com.tencent.easyearn.replacement.RoadCalls;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.walk.RoadTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * A guide-point task on MainEntry's task map: its marker shows the card, the card's button takes the task on the server,
 * and the accepted detail (baseInfo + extInfo) is stored with its guide lines in the Room store the collect screens
 * read (GuidePointDatabase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class GuidePointAcceptJobTest {

    @Test
    public void markerCardAcceptStoresPointAndLines() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region g = RoadCalls.of(state).addGuidePoint("North gate", 5, 3.5, RoadTestSupport.LNG, RoadTestSupport.LAT,
                "gp-1", "1 Main St", 50, Arrays.asList(new RoadCalls.GuideLine("t1", "L1"), new RoadCalls.GuideLine("t2", "L2")),
                System.currentTimeMillis() + 24L * 3600 * 1000);
        ServerState.User u = TaskMapJobs.signedInAt(state, "guide-taker", g);

        RelativeLayout bottom = TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), g);
        assertEquals("North gate", ((TextView) bottom.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        bottom.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        Waits.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            View ok = d != null && d.isShowing() ? d.findViewById(R.id.common_dialog_right) : null;
            if (ok != null) {
                ok.performClick();
            }
            return g.orderId != 0;
        });
        assertEquals(u.openid, state.order(g.orderId).openid);

        // Room refuses reads on the main thread (the test thread under Robolectric): read on another one.
        List<GuideLineEntity> lines = Waits.waitFor(() -> {
            List<GuideLineEntity> l = GuidePointTestSupport.offMain(() -> GuideLineRepository.getDirectLineDataList(g.orderId));
            return l != null && l.size() >= 2 ? l : null;
        });
        assertEquals(2, lines.size());
    }
}

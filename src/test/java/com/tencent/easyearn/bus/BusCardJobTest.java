package com.tencent.easyearn.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.easyearn.bus.map.BusCardView;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapHost;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bus task on MainEntry's task map: tapping its marker shows the card with the line from the server
 * (getBusTrack), and the card's button takes the line on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class BusCardJobTest {

    @Test
    public void markerShowsCardWithLineAndAcceptTakesIt() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region line = BusTestSupport.addLine(SharedServer.get(), "快速公交3路", 17);
        ServerState.User u = TaskMapJobs.signedInAt(state, "card-rider", line);

        BusCardView card = (BusCardView) TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), line)
                .getChildAt(0);
        assertEquals("快速公交3路", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_collected_site)).getText().toString().contains("4"));

        card.findViewById(R.id.btn_accept).performClick();
        Waits.waitUntil(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            android.view.View ok = d != null && d.isShowing() ? d.findViewById(R.id.common_dialog_right) : null;
            if (ok != null) {
                ok.performClick();
            }
            return line.orderId != 0;
        });
        assertEquals(u.openid, state.order(line.orderId).openid);
    }

    /** The task as the task map hands it on (from the server's map regions). */
    static IWalkTaskInfo task(ServerState.Region g, int accept, long orderId) {
        return TaskMapHost.task(g, accept, orderId, 0);
    }
}

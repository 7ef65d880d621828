/*
 * Puts a subway station with three entrances and two lines on offer, signs a user in at it and
 * takes it through the task map card. takeStation does the whole take and is reused by
 * IndoorLocationUploadJobTest. It returns once the server has an order for the station and all
 * three entrances are stored locally. The test then checks that the order belongs to the signed-in
 * account and that both lines are stored.
 */
package com.tencent.easyearn.indoorlocation;

import static org.junit.Assert.assertEquals;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository;
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.replacement.SubwayCalls;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * An indoor-location station on MainEntry's task map (the module ModuleManagerV2 loads by name): its marker shows the
 * card, the card's button (past the trace consent) takes the station on the server, and the station's entrances and
 * lines are kept for the order, ready for the subway collection screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class IndoorLocationJobTest {

    @Test
    public void markerCardAcceptKeepsTheStationsEntrances() throws Exception {
        // Each caller passes its own account name, so each test signs in a separate account.
        ServerState.Order order = takeStation(SharedServer.get().state(), "il-collector");
        // The order must carry the openid the app is signed in with.
        assertEquals(AccountInfo.getUserOpenId(), order.openid);
        // The two lines given to addLocationStation must be stored for the order.
        assertEquals(2, SubwayLineRepository.INSTANCE.querySubwayEntityList(order.id).size());
    }

    /**
     * A signed-in user at an indoor-location station on MainEntry's task map takes it: its marker shows the card, the
     * card's button (past the trace consent) takes it on the server and the station's entrances are kept for the order.
     */
    static ServerState.Order takeStation(ServerState state, String account) {
        // Three entrances and two lines, placed 0.001° of latitude north of IndoorTestSupport's
        // point and on offer for three days.
        ServerState.Region station = SubwayCalls.of(state).addLocationStation("国贸站", 1, 30.0,
                Arrays.asList("A口", "B口", "C口"),
                Arrays.asList(new SubwayCalls.Line("1号线", "苹果园", "环球度假区"), new SubwayCalls.Line("10号线", "巴沟", "车道沟")),
                IndoorTestSupport.LNG, IndoorTestSupport.LAT + 0.001, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        TaskMapJobs.signedInAt(state, account, station);

        // tap returns the bottom container; child 0 is the station's card.
        RelativeLayout bottom = TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), station);
        assertEquals("国贸站", ((TextView) bottom.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        bottom.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        // For this module only the trace consent needs confirming before the take.
        IndoorTestSupport.confirm(MainScreenSupport.dialogSaying(bottom.getContext().getString(R.string.common_trace_collect_tip)));
        // orderId stays 0 until the server gives the station an order; the entrance count of 3
        // then shows the detail was stored.
        Waits.waitUntil(() -> station.orderId != 0
                && EntranceExitRepository.INSTANCE.queryEntranceExitEntityList(station.orderId).size() == 3);
        // Returns the server's own order record, which later steps read for its state and upload
        // address.
        return state.order(station.orderId);
    }
}

package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.fragment.app.FragmentActivity;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.indoorv2.IndoorTestSupport;
import com.tencent.easyearn.module.v2.ICallBack;
import com.tencent.easyearn.module.v2.IWalkTaskInfo;
import com.tencent.easyearn.replacement.ExamBoard;
import com.tencent.easyearn.replacement.IndoorCalls;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.SubwayExamWebActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowNoMockLocationManager;
import com.tencent.easyearn.testsupport.ShadowRmJni;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.Arrays;

/**
 * The exam gate of a subway station: the server requires an exam for the station's type, so
 * starting the taken station asks the collector to take it and opens the exam page; once the
 * collector passes, the page starts collecting, which opens the station's collect home.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowNoMockLocationManager.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class SubwayExamJobTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = IndoorTestSupport.startServer();
    }

    @Test
    public void forcedExamPassedOnItsPageOpensCollectHome() {
        SubwayTestSupport.app();
        ServerState.User u = SubwayTestSupport.signIn(server, "subway-examinee");
        IndoorTestSupport.startLocation();
        ((WifiManager) Constants.APP.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        double lng = IndoorTestSupport.LNG + 0.001, lat = IndoorTestSupport.LAT + 0.003;
        ServerState.Region station = IndoorCalls.of(server.state()).addStation("西土城站", 2, 10.0,
                Arrays.asList(new IndoorCalls.Entrance("e1", "A口", lng, lat)),
                Arrays.asList("10号线"), "", lng, lat, System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        ExamBoard.of(server.state()).require(station.mainType, station.subType, true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndoorTestSupport.Host host = new IndoorTestSupport.Host(activity);
        SubwayModule module = new SubwayModule();
        module.init(host);
        module.setCallback(new ICallBack() {
            @Override public void onCardViewClose() { }
            @Override public void onWalkTaskAccepted(IWalkTaskInfo info) { }
        });
        module.onMarkerClick(IndoorTestSupport.task(station, 0, 0));
        IndoorTestSupport.waitFor(() -> host.card.getChildCount() > 0);
        host.card.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            return station.orderId != 0;
        });

        // Starting it: the exam dialog's "take the exam" opens the exam page the server names.
        IndoorTestSupport.idle(1100);
        host.card.getChildAt(0).findViewById(R.id.btn_accept).performClick();
        final Intent[] started = {null};
        IndoorTestSupport.waitFor(() -> {
            SubwayTestSupport.clickLatestDialog();
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(SubwayExamWebActivity.class.getName(), started[0].getComponent().getClassName());
        String page = started[0].getStringExtra("page_url");
        assertTrue(page, page.contains("/exam/page?mainType=10&subType=2"));

        // Passed, the page starts collecting (its easyearn.startCollect()).
        SubwayExamWebActivity exam = Robolectric.buildActivity(SubwayExamWebActivity.class, started[0]).setup().get();
        exam.startCollect();
        Intent home = shadowOf(exam).getNextStartedActivity();
        assertEquals(SubwayCollectHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(station.orderId, ((SubwayDetailItem) home.getSerializableExtra(SubwayCollectHomeActivity.TASK_INFO)).getOrderId());
        assertTrue(exam.isFinishing());
    }
}

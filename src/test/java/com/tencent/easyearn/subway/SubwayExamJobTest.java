package com.tencent.easyearn.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.common.ui.BaseExamWebActivity;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.replacement.ExamBoard;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.model.SubwayDetailItem;
import com.tencent.easyearn.subway.ui.SubwayCollectHomeActivity;
import com.tencent.easyearn.subway.ui.SubwayExamWebActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exam gate of a subway station: the server requires an exam for the station's type, so starting the taken
 * station from its card on MainEntry's task map asks the collector to take it and opens the exam page; once the
 * collector passes, the page starts collecting, which opens the station's collect home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayExamJobTest {

    @Test
    public void forcedExamPassedOnItsPageOpensCollectHome() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region station = SubwayTestSupport.addStation("西土城站", 2, 1, "10号线");
        ExamBoard.of(state).require(station.mainType, station.subType, true);
        TaskMapJobs.signedInAt(state, "subway-examinee", station);

        View card = TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), station).getChildAt(0);
        card.findViewById(R.id.btn_accept).performClick();
        Waits.waitUntil(() -> station.orderId != 0);

        // Starting it: the exam dialog's "take the exam" opens the exam page the server names.
        SubwayTestSupport.idle(1100);
        card.findViewById(R.id.btn_accept).performClick();
        Dialog exam = Waits.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.goExamBtn) != null).findFirst().orElse(null));
        exam.findViewById(R.id.goExamBtn).performClick();
        Intent toExam = MainScreenSupport.started(SubwayExamWebActivity.class);
        String page = toExam.getStringExtra("page_url");
        assertTrue(page, page.contains("/exam/page?mainType=10&subType=2"));

        // Passed, the page starts collecting (its easyearn.startCollect()).
        SubwayExamWebActivity web = Robolectric.buildActivity(SubwayExamWebActivity.class, toExam).setup().get();
        web.startCollect();
        Intent home = MainScreenSupport.started(SubwayCollectHomeActivity.class);
        assertEquals(station.orderId, ((SubwayDetailItem) home.getSerializableExtra(SubwayCollectHomeActivity.TASK_INFO)).getOrderId());
        assertTrue(web.isFinishing());
    }

    @Test
    public void examBridgeHandsTheTokensOnlyToTheServersPage() throws Exception {
        ServerState.User u = MainScreenSupport.signedIn(SharedServer.get().state(), "subway-exam-reader");
        SubwayExamWebActivity own = Robolectric.buildActivity(SubwayExamWebActivity.class, new Intent().putExtra(
                BaseExamWebActivity.PAGE_URL, ApiConfig.server() + "/exam/page?mainType=10&subType=2")).setup().get();
        assertEquals(u.apiAccess, own.getAccessToken());
        // An exam link to another site.
        SubwayExamWebActivity other = Robolectric.buildActivity(SubwayExamWebActivity.class, new Intent().putExtra(
                BaseExamWebActivity.PAGE_URL, "https://exam.elsewhere.example/page")).setup().get();
        assertEquals("", other.getAccessToken());
        assertEquals("", other.getRefreshToken());
        assertEquals("", other.getOpenId());
    }
}

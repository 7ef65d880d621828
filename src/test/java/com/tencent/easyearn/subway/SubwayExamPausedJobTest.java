/*
 * Runs the forced exam gate while the main screen is paused. The station is taken from its card,
 * then the card is pressed again to start it. The main activity is paused right after that press,
 * so the exam check's reply comes back while the screen is in the background. The dialog must
 * still appear. After the activity is resumed, its exam button must open the exam page with the
 * expected URL. The order of pause, wait and resume is the point of the test: reordering them
 * would no longer cover a reply arriving during the pause.
 */
package com.tencent.easyearn.subway;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.replacement.ExamBoard;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.subway.ui.SubwayExamWebActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.TaskMapJobs;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exam gate of a subway station while the collector steps away: the main screen is paused (a call comes in)
 * while the exam check is asked, yet the exam dialog still comes up, and once back its "take the exam" opens the
 * exam page the server names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class SubwayExamPausedJobTest {

    @Test
    public void examDialogShownWhileTheScreenIsPausedOpensTheExamPage() throws Exception {
        ServerState state = SharedServer.get().state();
        ServerState.Region station = SubwayTestSupport.addStation("知春路站", 3, 1, "10号线");
        // Requiring the exam for this station's types makes the second press lead to the exam
        // dialog.
        ExamBoard.of(state).require(station.mainType, station.subType, true);
        TaskMapJobs.signedInAt(state, "subway-away", station);

        View card = TaskMapJobs.tap(TaskMapJobs.open("com.tencent.easyearn.walk.WalkModule"), station).getChildAt(0);
        card.findViewById(R.id.btn_accept).performClick();
        Waits.waitUntil(() -> station.orderId != 0);

        // Lets delayed work on the card run before the start press.
        SubwayTestSupport.idle(1100);
        card.findViewById(R.id.btn_accept).performClick();
        // The card's context is the main activity, which is the one paused and resumed here.
        Activity main = (Activity) card.getContext();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The pause comes right after the press, so the exam check is still pending when the
        // activity leaves the foreground.
        instrumentation.callActivityOnPause(main);
        // The dialog must come up even though its activity is paused at this point.
        Dialog exam = Waits.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.goExamBtn) != null).findFirst().orElse(null));
        // Resuming before the tap mirrors the collector coming back to the screen.
        instrumentation.callActivityOnResume(main);
        exam.findViewById(R.id.goExamBtn).performClick();
        Intent toExam = MainScreenSupport.started(SubwayExamWebActivity.class);
        String page = toExam.getStringExtra("page_url");
        // The exam page URL must still carry the expected path and query after the pause.
        assertTrue(page, page.contains("/exam/page?mainType=10&subType=3"));
    }
}

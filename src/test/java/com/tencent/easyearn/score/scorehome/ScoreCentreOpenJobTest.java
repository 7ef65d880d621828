/*
 * Two tests on ScoreHomeActivity against the shared server. The first opens the centre from the
 * Mine tab's entry, agrees in the terms dialog and waits for the balance. It also checks that the
 * entry's is_agree extra is false before agreement and true after. The second opens the centre
 * with is_agree already true and taps the lottery area; the failed check must close its loading
 * dialog and leave the activity open. Both build the activity by hand from an intent, because
 * Robolectric only records that it was started.
 */
package com.tencent.easyearn.score.scorehome;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.R;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.score.scorehome.view.BigBubbleView;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The score centre from the mine tab, first opened: the app asks whether the user agreed to the score terms
 * (mizar/integration/users/terms), the centre asks for the agreement in its terms dialog, and once agreed shows
 * the balance (the upload points collected into it); the next opening comes with the terms agreed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class ScoreCentreOpenJobTest {
    @Test
    public void firstOpeningAgreesToTermsAndShowsBalance() throws Exception {
        ServerState state = SharedServer.get().state();
        // A score of 30 is what the balance must show once the upload points are collected.
        MainScreenSupport.signedIn(state, "score-opener").score = 30;
        View entry = MainScreenSupport.mineTab().requireView().findViewById(R.id.score_center);
        entry.performClick();
        // started gives the intent the entry's click launched for the centre.
        Intent opened = MainScreenSupport.started(ScoreHomeActivity.class);
        // The default of true makes the check fail if the extra is missing, so a new user must be
        // sent false explicitly.
        assertFalse(opened.getBooleanExtra("is_agree", true));

        ActivityController<ScoreHomeActivity> centre = Robolectric.buildActivity(ScoreHomeActivity.class, opened).setup();
        // The terms dialog is told apart from other dialogs by its link text view.
        Dialog terms = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_link_text) != null ? ShadowDialog.getLatestDialog() : null);
        // The right button agrees; the dialog must then close.
        terms.findViewById(R.id.common_dialog_right).performClick();
        waitUntil(() -> !terms.isShowing());
        // Agreeing must not finish the centre.
        assertFalse(centre.get().isFinishing());

        View bubble = centre.get().findViewById(R.id.bubble2);
        waitUntil(() -> bubble.getVisibility() == View.VISIBLE);
        bubble.performClick();
        BigBubbleView balance = centre.get().findViewById(R.id.bigBubble);
        // next[0] starts at 0 so the first poll reloads at once; later reloads are at least 500 ms
        // apart.
        long[] next = {0};
        waitUntil(() -> {                                  // the user comes back to the centre until it shows
            if (System.currentTimeMillis() > next[0]) {
                centre.pause().resume();
                next[0] = System.currentTimeMillis() + 500;
            }
            return balance.getCurrentScore() == 30;
        });

        // The same entry clicked after agreement must now send true; here the default of false
        // fails the check if the extra is missing.
        entry.performClick();
        assertTrue(MainScreenSupport.started(ScoreHomeActivity.class).getBooleanExtra("is_agree", false));
    }

    @Test
    public void lotteryEntryWhoseCheckFailsClosesItsLoading() throws Exception {
        ServerState state = SharedServer.get().state();
        MainScreenSupport.signedIn(state, "lottery-tapper");
        // With is_agree already true the centre skips the terms dialog and the lottery area can be
        // tapped at once.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScoreHomeActivity.class).putExtra("is_agree", true);
        ScoreHomeActivity centre = Robolectric.buildActivity(ScoreHomeActivity.class, open).setup().get();

        // the server does not run a lottery, so the lottery check comes back as a failed request
        centre.findViewById(R.id.score_layout).performClick();
        // The latest dialog right after the tap is the loading dialog, which must already be
        // showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog must close once the check fails, and the centre must stay open.
        waitUntil(() -> !loading.isShowing());
        assertFalse(centre.isFinishing());
    }
}

/*
 * Collects the reward bubble on the score centre and then checks the score details. The user's
 * score is set to 40 before the centre opens with the terms already agreed. After the tap the
 * centre is paused and resumed every half second until bubble2 holds the phone-binding reward,
 * which shows the collected bubble is gone and the rest were laid out again. The details activity
 * is built from the intent the details button started, and its adapter snapshot must hold exactly
 * one event: the collected reward, worth 40.
 */
package com.tencent.easyearn.score.scorehome;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.score.scorehome.model.ScoreEvent;
import com.tencent.easyearn.score.scorehome.view.SmallBubbleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Score rewards: the reward bubble tapped on the score centre is collected (back on the centre the bubble left,
 * the phone reward, takes the first slot), and the score details list it as income with its points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class ScoreRewardsJobTest {

    @Test
    public void collectedRewardIsListedInScoreDetails() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "rewarded");
        u.score = 40;                                   // credited by the server for finished uploads

        // is_agree true opens the centre without the terms dialog.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ScoreHomeActivity.class).putExtra("is_agree", true);
        ActivityController<ScoreHomeActivity> centre = Robolectric.buildActivity(ScoreHomeActivity.class, open).setup();
        ScoreHomeActivity home = centre.get();
        View bubble = home.findViewById(com.tencent.easyearn.R.id.bubble2);
        // waitFor polls until it gets a non-null value, so a false check is mapped to null.
        waitFor(() -> bubble.getVisibility() == View.VISIBLE ? true : null);
        bubble.performClick();
        // Seeded with the current time, so the first reload comes as soon as the clock moves past
        // it; later reloads are at least 500 ms apart.
        long[] next = {System.currentTimeMillis()};
        waitFor(() -> {                                 // the user comes back to the centre until the bubbles are laid out anew
            if (System.currentTimeMillis() > next[0]) {
                centre.pause().resume();
                next[0] = System.currentTimeMillis() + 500;
            }
            // The bubble is cast to SmallBubbleView to read which reward it now holds; the phone
            // reward moving into this slot is the sign of a new layout.
            return bubble.getVisibility() == View.VISIBLE
                    && "绑定手机号".equals(((SmallBubbleView) bubble).getScoreInfo().getName()) ? true : null;
        });

        home.findViewById(com.tencent.easyearn.R.id.scoreDetail).performClick();
        // The details intent is read from the centre's own queue of started activities.
        Intent toDetails = shadowOf(home).getNextStartedActivity();
        ScoreEventActivity details = Robolectric.buildActivity(ScoreEventActivity.class, toDetails).setup().get();
        // Polls until the adapter snapshot has an entry, then takes the first.
        ScoreEvent reward = waitFor(() -> details.getScoreEventAdapter().snapshot().isEmpty() ? null
                : details.getScoreEventAdapter().snapshot().get(0));
        assertEquals("完成采集任务", reward.getName());
        // The reward's points equal the 40 set on the user.
        assertEquals(40, reward.getScore());
        // Exactly one entry: the collected reward is this user's only score event.
        assertEquals(1, details.getScoreEventAdapter().snapshot().size());
    }
}

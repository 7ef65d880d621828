package com.tencent.easyearn.score.scorehome;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The score centre from the mine tab: the app asks whether the user agreed to the score terms
 * (mizar/integration/users/terms) and opens the score centre with the answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        ShadowProcessUtils.class})
public class ScoreCentreOpenJobTest {
    @Test
    public void mineTabOpensScoreCentre() throws Exception {
        ServerState state = SharedServer.get().state();
        MainScreenSupport.signedIn(state, "score-opener");
        MainScreenSupport.mineTab().requireView().findViewById(com.tencent.easyearn.R.id.score_center).performClick();
        Intent opened = MainScreenSupport.started(ScoreHomeActivity.class);
        assertFalse(opened.getBooleanExtra("is_agree", true));
    }
}

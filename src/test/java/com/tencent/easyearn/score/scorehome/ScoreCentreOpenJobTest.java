package com.tencent.easyearn.score.scorehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.easyearn.common.widget.tablayout.CommonTabLayout;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.*;
import com.tencent.easyearn.ui.MainEntry;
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
        MainEntry main = MainScreenSupport.start();
        View pager = main.findViewById(com.tencent.easyearn.R.id.content_pager);
        ((CommonTabLayout) ((ViewGroup) pager.getParent()).getChildAt(1)).getTabView(2).performClick();   // mine
        Waits.<View>waitFor(() -> main.findViewById(com.tencent.easyearn.R.id.score_center)).performClick();
        Intent opened = Waits.waitFor(() -> {
            for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
                if (i.getComponent() != null && ScoreHomeActivity.class.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            return null;
        });
        assertEquals(ScoreHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra("is_agree", true));
    }
}

package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Profile from the mine tab's avatar: the server's verification state is fetched and the profile form opens with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class ProfileJobTest {

    @Test
    public void avatarOpensProfileFormWithVerificationState() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
        Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        ServerState.User u = st.signIn("profile");
        st.login(u, "imei-profile");
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppMineFragment mine = new AppMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.head_view).performClick();

        Intent form = waitFor(() -> {
            Intent found = null;
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().endsWith("ProfileInputActivity")) {
                    found = i;
                }
            }
            return found;
        });
        assertEquals("com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity", form.getComponent().getClassName());
        assertEquals(0, form.getIntExtra("key_identity_status", -1));   // not verified yet
    }
}

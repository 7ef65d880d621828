package com.tencent.easyearn.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Profile from the mine tab's avatar: the server's verification state is fetched and the profile form opens with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class ProfileJobTest {

    @Test
    public void avatarOpensProfileFormWithVerificationState() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "profile");
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.head_view).performClick();

        Intent form = com.tencent.easyearn.ui.MainScreenSupport.started(com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity.class);
        assertEquals(0, form.getIntExtra("key_identity_status", -1));   // not verified yet
    }
}

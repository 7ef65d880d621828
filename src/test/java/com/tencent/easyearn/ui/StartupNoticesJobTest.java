package com.tencent.easyearn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.SharedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen's start for a returning user: the account has no real-name verification yet, so the
 * verification notice shows and leads to the verify page; and the screen keeps the account alive with a heartbeat
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class StartupNoticesJobTest {

    @Test
    public void unverifiedAccountIsToldToVerifyAndHeartbeatReachesServer() throws Exception {
        ServerState.User u = MainScreenSupport.signedIn(SharedServer.get().state(), "startup");
        MainEntry main = MainScreenSupport.start();

        Dialog notice = MainScreenSupport.dialogTitled("身份认证");
        String msg = ((TextView) notice.findViewById(com.tencent.easyearn.R.id.common_dialog_message)).getText().toString();
        assertTrue(msg.contains("提现时必须通过实名认证"));
        MainScreenSupport.waitFor(() -> u.lastBeat > 0 ? Boolean.TRUE : null);

        // 去认证: the server lets an unverified account verify, and the verify page opens on the ID card's front.
        notice.findViewById(com.tencent.easyearn.R.id.common_dialog_right).performClick();
        android.content.Intent verify = MainScreenSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        assertEquals("com.tencent.easyearn.poiv2.ui.identity.IdentityVerifyActivity", verify.getComponent().getClassName());
        assertEquals("ocr_page_front", verify.getStringExtra("state"));
    }
}

/*
 * Signs in an account, opens AccountClearActivity directly, presses the delete button and
 * confirms. It then waits until the server no longer knows the account's API access token and the
 * app's stored openid is empty, and checks that the screen is finishing.
 */
package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.account.AccountClearActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account deletion (the mine tab's "注销账号"): confirmed, the server deletes the account (its tokens stop
 * working) and the app signs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class AccountDeletionJobTest {
    // Taken in setUp from SharedServer, so it is the same server whose address the app already
    // uses.
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void confirmedDeletionEndsTheAccount() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "leaver");
        // Saved before deletion, because afterwards it is the only way to ask the server whether
        // the account still exists.
        String access = u.apiAccess;

        AccountClearActivity clear = Robolectric.buildActivity(AccountClearActivity.class).setup().get();
        clear.findViewById(R.id.clearAccountBtn).performClick();
        // The delete button's confirmation is the most recent dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_dialog_right).performClick();     // "继续注销"

        // The two conditions are polled one after the other, so a late local sign-out still gets
        // its own full minute.
        waitUntil(() -> server.state().byApiAccess(access) == null);
        waitUntil(() -> TextUtils.isEmpty(AccountInfo.getUserOpenId()));
        assertTrue(clear.isFinishing());
    }
}

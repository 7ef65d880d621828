/*
 * Drives the wallet area of the mine tab against the shared server state. A user's wallet is set
 * in cents on the server, the amounts are revealed with the visibility toggle, and the test waits
 * for the untaken balance to show as yuan text. A withdraw tap by that account, which has no
 * verification set, must raise the verification dialog and leave the server wallet untouched.
 */
package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Wallet on the mine tab: the balances come from the server's wallet (money of finished uploads);
 * a withdraw by an account without real-name verification is stopped with the verification dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class WalletJobTest {
    // Server shared by the tests; its state holds the accounts the tab reads.
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void walletShowsServerBalanceAndWithdrawAsksForVerification() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "earner");
        u.walletCents = 1250;                       // paid by the server for finished uploads
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(R.id.ivMoneyVisible).performClick();   // show the amounts
        TextView untaken = mine.requireView().findViewById(R.id.tvUntaken);
        // 1250 cents is expected as "12.5", not "12.50", so the wait compares that exact string;
        // the text fills in later, hence the poll.
        waitUntil(() -> "12.5".equals(untaken.getText().toString()));

        // The account's verification status is left unset here, which is what routes the tap to
        // the dialog instead of a payout.
        mine.requireView().findViewById(R.id.tvWithdraw).performClick();
        com.tencent.easyearn.ui.MainScreenSupport.dialogSaying("请完成实名认证，否则无法提现");
        assertEquals(1250, u.walletCents);             // nothing was paid out
    }
}

package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Wallet on the mine tab: the balances come from the server's wallet (money of finished uploads);
 * a withdraw by an account without real-name verification is stopped with the verification dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class WalletJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = com.tencent.easyearn.testsupport.SharedServer.get();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
        Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }


    @Test
    public void walletShowsServerBalanceAndWithdrawAsksForVerification() throws Exception {
        ServerState.User u = server.state().signIn("earner");
        server.state().login(u, "imei-earner");
        u.walletCents = 1250;                       // paid by the server for finished uploads
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setAccessToken(u.skey);
        Constants.SKEY = u.skey;
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppMineFragment mine = new AppMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setUserVisibleHint(true);     // what MainEntry's pager does when the mine tab is selected
        mine.requireView().findViewById(R.id.ivMoneyVisible).performClick();   // show the amounts
        TextView untaken = mine.requireView().findViewById(R.id.tvUntaken);
        waitUntil(() -> "12.5".equals(untaken.getText().toString()));

        mine.requireView().findViewById(R.id.tvWithdraw).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d.findViewById(R.id.common_dialog_message);
        TextView title = d.findViewById(R.id.common_dialog_title);
        assertTrue((title.getText() + "" + msg.getText()).contains("实名认证"));
        assertEquals(1250, u.walletCents);             // nothing was paid out
    }
}

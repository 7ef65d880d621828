package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Withdraw by a verified account: the SMS check on the account's phone, then the whole wallet is paid out,
 * the success notice shows and the wallet reads zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class WithdrawJobTest {

    @Test
    public void verifiedAccountWithdrawsAfterSmsCheck() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
        Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        ServerState.User u = st.signIn("withdrawer");
        st.login(u, "imei-withdrawer");
        u.phone = "13712340000";
        u.verifyStatus = 3;                          // real-name verification passed
        u.walletCents = 860;
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setAccessToken(u.skey);
        AccountInfo.setRefreshToken(u.refreshToken);
        Constants.RefreshToken = u.refreshToken;
        Constants.SKEY = u.skey;
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
        AccountInfo.setPhoneNumber(u.phone);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppMineFragment mine = new AppMineFragment();
        String signInKey = u.skey;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The tab renews the sign-in key on opening (the WeChat-name refresh); the wallet is read with the new one.
        waitFor(() -> !u.skey.equals(signInKey) && u.skey.equals(Constants.SKEY) ? true : null);
        mine.setUserVisibleHint(true);
        mine.requireView().findViewById(R.id.ivMoneyVisible).performClick();
        TextView untaken = mine.requireView().findViewById(R.id.tvUntaken);
        waitFor(() -> "8.6".equals(untaken.getText().toString()) ? true : null);

        mine.requireView().findViewById(R.id.tvWithdraw).performClick();
        Dialog sms = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.verifyCodeEdit) != null ? d : null;
        });
        sms.findViewById(R.id.verifyBtn).performClick();
        String code = waitFor(() -> st.lastSmsCode(u.phone));
        ((EditText) sms.findViewById(R.id.verifyCodeEdit)).setText(code);
        sms.findViewById(R.id.confirmBtn).performClick();

        waitFor(() -> u.walletCents == 0 ? true : null);
        Dialog done = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != sms && d.isShowing() ? d : null;
        });
        TextView title = done.findViewById(R.id.common_dialog_title);
        TextView msg = done.findViewById(R.id.common_dialog_message);
        assertTrue((title.getText() + "" + msg.getText()).contains("提现申请成功"));
        waitFor(() -> "0".equals(untaken.getText().toString()) || "0.0".equals(untaken.getText().toString()) ? true : null);
        assertEquals(0, u.walletCents);
    }
}

/*
 * Runs a full withdraw for a verified account on the mine tab. The test waits for the tab's
 * sign-in key renewal, reveals the wallet and taps withdraw. It uses the SMS dialog to request a
 * code, reads that code back from the server state for the user's phone, and confirms. Success
 * shows as the server wallet dropping to zero, the success dialog, and the untaken text reading
 * zero. Each waitFor lambda returns null to keep waiting and a value to stop.
 */
package com.tencent.easyearn.ui.fragment;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Withdraw by a verified account: the SMS check on the account's phone, then the whole wallet is paid out,
 * the success notice shows and the wallet reads zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class WithdrawJobTest {

    @Test
    public void verifiedAccountWithdrawsAfterSmsCheck() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "withdrawer");
        u.verifyStatus = 3;                          // real-name verification passed
        // 860 cents is expected to show as "8.6" below.
        u.walletCents = 860;
        // The key held before the tab opens is kept so the wait can tell that the tab replaced it.
        String signInKey = u.skey;
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        // The tab renews the sign-in key on opening (the WeChat-name refresh); the wallet is read with the new one.
        waitFor(() -> !u.skey.equals(signInKey) && u.skey.equals(Constants.SKEY) ? true : null);
        mine.requireView().findViewById(R.id.ivMoneyVisible).performClick();
        TextView untaken = mine.requireView().findViewById(R.id.tvUntaken);
        waitFor(() -> "8.6".equals(untaken.getText().toString()) ? true : null);

        mine.requireView().findViewById(R.id.tvWithdraw).performClick();
        // Only a showing dialog that holds the code field counts, so an earlier dialog still
        // reported as latest is not taken by mistake.
        Dialog sms = waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.verifyCodeEdit) != null ? d : null;
        });
        sms.findViewById(R.id.verifyBtn).performClick();
        // The code is read from the server's record of SMS sent to the user's phone, so it appears
        // only after the verify button's request reached the server.
        String code = waitFor(() -> st.lastSmsCode(u.phone));
        ((EditText) sms.findViewById(R.id.verifyCodeEdit)).setText(code);
        sms.findViewById(R.id.confirmBtn).performClick();

        waitFor(() -> u.walletCents == 0 ? true : null);
        com.tencent.easyearn.ui.MainScreenSupport.dialogSaying("提现申请成功");
        // Either "0" or "0.0" is accepted, as the zero balance may be formatted either way.
        waitFor(() -> "0".equals(untaken.getText().toString()) || "0.0".equals(untaken.getText().toString()) ? true : null);
        assertEquals(0, u.walletCents);
    }
}

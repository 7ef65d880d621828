/*
 * Covers two ways the real-name page can be refused, both reached from the main screen's prompt
 * for an unverified user. In the first, the OCR button's privacy notice is accepted and the
 * ID-card scan login then fails; the page reports this with a toast and stays open. In the second,
 * a typed ID number whose holder turns 18 tomorrow is refused by the age check. Both tests start
 * from the same prompt and build the page from the intent it fires.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.easyearn.poiv2.ui.identity.IdentifyCardValidate;
import com.tencent.easyearn.poiv2.ui.identity.IdentityVerifyActivity;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Real-name verification as the main screen opens it: the prompt for an unverified user leads to the scan page once
 * the server allows it, the user agrees to the privacy notice, the scan parameters come from the server, and the
 * ID-card scan service (a stand-in that cannot be reached) declines the login, which the page reports through its own
 * failure path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class, com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class,
        com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class PoiIdentityVerifyJobTest {

    @Test
    public void promptOpensScanAndDeclinedLoginIsReported() throws Exception {
        MainScreenSupport.signedIn(SharedServer.get().state(), "poi-identity-tester");
        // A freshly signed-in user has no verification, so opening the main screen shows the
        // withdrawal prompt.
        MainScreenSupport.start();
        MainScreenSupport.dialogSaying("提现时必须通过实名认证").findViewById(R.id.common_dialog_right).performClick();
        Intent open = MainScreenSupport.started(IdentityVerifyActivity.class);
        // The "state" extra tells the page to start on the front side of the ID card.
        assertEquals("ocr_page_front", open.getStringExtra("state"));
        IdentityVerifyActivity page = Robolectric.buildActivity(IdentityVerifyActivity.class, open).setup().get();

        // The OCR button shows only once the page has loaded, so it is waited for rather than
        // tapped at once.
        Waits.waitUntil(() -> page.findViewById(R.id.button_ocr).isShown());
        page.findViewById(R.id.button_ocr).performClick();
        MainScreenSupport.dialogTitled("实名认证隐私信息收集告知").findViewById(R.id.common_dialog_right).performClick();
        // The button is expected to stay disabled while the scan login is under way.
        assertFalse(page.findViewById(R.id.button_ocr).isEnabled());
        Waits.waitUntil(() -> "登录OCR sdk失败, 请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the page open, so the user can try again.
        assertFalse(page.isFinishing());
    }

    @Test
    public void idOfSomeoneTurning18TomorrowIsRefused() throws Exception {
        MainScreenSupport.signedIn(SharedServer.get().state(), "poi-identity-minor");
        MainScreenSupport.start();
        MainScreenSupport.dialogSaying("提现时必须通过实名认证").findViewById(R.id.common_dialog_right).performClick();
        IdentityVerifyActivity page = Robolectric.buildActivity(IdentityVerifyActivity.class,
                MainScreenSupport.started(IdentityVerifyActivity.class)).setup().get();

        // Taking 18 years off today and adding one day gives a birthday whose 18th anniversary is
        // tomorrow, which is one day short of the lower age limit.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -18);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        // The ID is built from 6 leading digits, the 8-digit birth date and 3 more digits, which
        // makes 17 characters before the check code.
        String id = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(birth.getTime()) + "123";
        ((EditText) page.findViewById(R.id.et_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_id_card)).setText(id + IdentifyCardValidate.checkCode(id));
        page.findViewById(R.id.button_next_step).performClick();
        // The refusal is expected as the dialog that names the 18 to 70 limit.
        MainScreenSupport.dialogSaying("仅支持18-70周岁");
    }
}

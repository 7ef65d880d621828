/*
 * Walks a signed-in user's first visit to the profile form, as the mine tab opens it. The account
 * name is awaited on the mine tab, then the avatar opens the form with the verification status in
 * its intent. A QQ number goes through the separate editor activity, and its result is relayed
 * back to the form by hand. After that, leaving with required fields still empty must show the
 * warning dialog before the screen finishes.
 */
package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.easyearn.poiv2.ui.identity.NormalEditInputActivity;
import com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;
import com.tencent.easyearn.testsupport.SharedServer;
import com.tencent.easyearn.testsupport.Waits;
import com.tencent.easyearn.ui.MainScreenSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The "mine" tab shows the WeChat account's name (the sign-in's user info).
 * The profile screen the "mine" tab's avatar opens (with the account's verification state), for a user who has not
 * filled it in: the profile loads from the server, a QQ number typed in the editor is saved with its 完成, and leaving
 * with required fields missing warns before the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class, ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class PoiProfileJobTest {

    @Test
    public void qqEnteredAndLeavingWithoutPhoneWarns() throws Exception {
        MainScreenSupport.signedIn(SharedServer.get().state(), "poi-profile-tester");
        android.view.View mine = MainScreenSupport.mineTab().requireView();   // with the WeChat account's name
        // The name arrives with the sign-in's user info, so the tab is polled until it shows the
        // account name.
        Waits.waitUntil(() -> "poi-profile-tester".contentEquals(((TextView) mine.findViewById(com.tencent.easyearn.R.id.tv_name)).getText()));
        mine.findViewById(com.tencent.easyearn.R.id.head_view).performClick();
        android.content.Intent form = MainScreenSupport.started(ProfileInputActivity.class);
        // A default of -1 makes a missing extra fail apart from a real status of 0.
        assertEquals(0, form.getIntExtra("key_identity_status", -1));   // not verified yet
        ProfileInputActivity page = Robolectric.buildActivity(ProfileInputActivity.class, form).setup().get();

        // The QQ row opens the editor once the profile has loaded.
        Waits.waitUntil(() -> {
            page.findViewById(R.id.inputItemQQ).performClick();
            return shadowOf(page).peekNextStartedActivityForResult() != null;
        });
        // This call takes the launch that the peek above saw.
        ShadowActivity.IntentForResult toEdit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NormalEditInputActivity.class.getName(), toEdit.intent.getComponent().getClassName());
        // The editor: the number typed, then the title's 完成.
        NormalEditInputActivity edit = Robolectric.buildActivity(NormalEditInputActivity.class, toEdit.intent).setup().get();
        ((android.widget.EditText) edit.findViewById(R.id.etInput)).setText("10086123");
        // `txt_right` is the title bar's done button, which returns the number and finishes the
        // editor.
        edit.findViewById(R.id.txt_right).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric does not link the two activities, so the editor's result code and intent are
        // handed to the form here.
        shadowOf(page).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // "10086123" has 8 digits and is shown as "10****23": the first two and last two stay, and
        // the middle four are masked.
        Waits.waitUntil(() -> "10****23".equals(
                ((com.tencent.easyearn.poiv2.ui.widget.MenuInputItem) page.findViewById(R.id.inputItemQQ)).getItemContent()));
        // The latest toast must not be the history-load failure, which would mean the profile
        // never loaded.
        assertFalse("获取个人资料填写历史失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Required fields still missing: leaving warns first; "退出" closes the screen.
        page.onBackPressed();
        Dialog warn = MainScreenSupport.dialogSaying("放弃填写个人资料");
        // The warning's left button is the one labelled to quit.
        assertEquals("退出", ((TextView) warn.findViewById(R.id.common_dialog_left)).getText().toString());
        // Until the dialog is answered, the back press alone does not close the form.
        assertFalse(page.isFinishing());
        warn.findViewById(R.id.common_dialog_left).performClick();
        assertTrue(page.isFinishing());
    }
}

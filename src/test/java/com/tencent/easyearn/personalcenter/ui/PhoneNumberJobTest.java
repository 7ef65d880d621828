/*
 * Drives a phone-number change end to end against the shared server state. A bare activity starts
 * the profile form through IdentityManager, the form's phone row starts the editor for a result,
 * and the editor's SMS-code flow binds the number on the server. The editor's result is handed
 * back to the form by hand, because the two activities are built separately, and the form must
 * then show the masked number. The test then leaves the form and keeps rebuilding it from the same
 * intent until the submitted profile comes back carrying the number.
 */
package com.tencent.easyearn.personalcenter.ui;

import static com.tencent.easyearn.testsupport.Waits.waitFor;
import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity;
import com.tencent.easyearn.poiv2.ui.widget.MenuInputItem;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Changing the phone number from the profile form: the phone row opens PhoneNumberActivity, the server's SMS code
 * is asked for and entered, the server binds the number, and the form shows it; leaving submits the profile, and
 * the form reopened shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class,
        com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PhoneNumberJobTest {

    @Test
    public void numberBoundWithServerSmsCodeShowsInProfile() throws Exception {
        ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in user's openid is what the later server-side check reads the bound phone
        // from.
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "phone-changer");
        AccountInfo.setIsLogin(true);

        // This plain activity only serves as the context that startProfileInput launches from. Its
        // recorded start intent is kept in toForm and is reused later to rebuild the form.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        IdentityManager.instance().startProfileInput(mine, IdentityManager.IDENTITY_UNSUBMIT);
        android.content.Intent toForm = shadowOf(mine).getNextStartedActivity();
        ProfileInputActivity form = Robolectric.buildActivity(ProfileInputActivity.class, toForm).setup().get();
        // The phone row opens the phone editor once the profile has loaded.
        waitUntil(() -> {
            // The click is repeated on every poll because a tap made before the profile has loaded
            // starts nothing. The poll ends once a start-for-result has been recorded.
            form.findViewById(R.id.inputItemPhone).performClick();
            return shadowOf(form).peekNextStartedActivityForResult() != null;
        });
        // This call takes the recorded start off the queue. Its intent is kept because
        // receiveResult below matches the result to that same intent.
        ShadowActivity.IntentForResult toPhone = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PhoneNumberActivity.class.getName(), toPhone.intent.getComponent().getClassName());
        PhoneNumberActivity editor = Robolectric.buildActivity(PhoneNumberActivity.class, toPhone.intent).setup().get();

        ((EditText) editor.findViewById(R.id.edit_phone_number)).setText("13912345678");
        editor.findViewById(R.id.get_code_btn).performClick();
        String code = waitFor(() -> st.lastSmsCode("13912345678"));   // what the SMS shows the user
        ((EditText) editor.findViewById(R.id.edit_varify_code)).setText(code);
        editor.findViewById(R.id.next_btn).performClick();
        // The editor finishes only after the bind succeeds, so the server record can be checked
        // straight after.
        waitUntil(editor::isFinishing);
        assertEquals("13912345678", st.byOpenid(u.openid).phone);

        // Passes the editor's result code and intent into the form's onActivityResult, which is
        // what Android would do when the editor closes.
        shadowOf(form).receiveResult(toPhone.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Only the first three and last four digits stay visible: 13912345678 becomes 139****5678.
        assertEquals("139****5678", ((MenuInputItem) form.findViewById(R.id.inputItemPhone)).getItemContent());

        // Leaving with the required fields in submits the profile; reopened, the screen shows it again.
        form.onBackPressed();
        // These are one-element arrays so the lambda can change them between polls; a lambda may
        // only capture effectively final locals.
        long[] next = {0};
        ProfileInputActivity[] again = {null};
        waitUntil(() -> {                                   // reopened until the submit has reached the server
            // next starts at 0, so the first poll builds a form at once. After that, a fresh form
            // is built at most every 2000 ms, and in between the same instance is checked again
            // while the asynchronous submit lands.
            if (System.currentTimeMillis() > next[0]) {
                again[0] = Robolectric.buildActivity(ProfileInputActivity.class, toForm).setup().get();
                next[0] = System.currentTimeMillis() + 2000;
            }
            return "139****5678".equals(((MenuInputItem) again[0].findViewById(R.id.inputItemPhone)).getItemContent());
        });
    }
}

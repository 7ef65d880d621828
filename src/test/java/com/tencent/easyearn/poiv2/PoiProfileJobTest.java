package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.poiv2.ui.identity.NormalEditInputActivity;
import com.tencent.easyearn.poiv2.ui.identity.ProfileInputActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.ShadowAesZlibUtil;
import com.tencent.easyearn.testsupport.ShadowMosaicJni;
import com.tencent.easyearn.testsupport.ShadowRmJni;
import com.tencent.easyearn.testsupport.ShadowSecretLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The profile screen the "mine" tab opens through IdentityManager, for a user who has not filled
 * it in: the profile loads from the server, a QQ number comes back from the editor, and leaving
 * without the required phone number warns before the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiProfileJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = new ReplacementServer(0);
        ShadowSecretLib.publicKey = server.tokenPublicKey();
        System.setProperty(ReplacementServer.SERVER_PROPERTY, "http://127.0.0.1:" + server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void qqEnteredAndLeavingWithoutPhoneWarns() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        PoiJobSupport.signIn(state, "poi-profile-tester");

        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        IdentityManager.instance().startProfileInput(mine, IdentityManager.IDENTITY_UNSUBMIT);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(ProfileInputActivity.class.getName(), open.getComponent().getClassName());
        ProfileInputActivity page = Robolectric.buildActivity(ProfileInputActivity.class, open).setup().get();

        // The QQ row opens the editor once the profile has loaded.
        PoiJobSupport.waitFor(() -> {
            page.findViewById(R.id.inputItemQQ).performClick();
            return shadowOf(page).peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult toEdit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(NormalEditInputActivity.class.getName(), toEdit.intent.getComponent().getClassName());
        // The editor: the number typed, then the title's 完成.
        NormalEditInputActivity edit = Robolectric.buildActivity(NormalEditInputActivity.class, toEdit.intent).setup().get();
        ((android.widget.EditText) edit.findViewById(R.id.etInput)).setText("10086123");
        edit.findViewById(R.id.txt_right).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(page).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        PoiJobSupport.idle(100);
        assertEquals("10****23",
                ((com.tencent.easyearn.poiv2.ui.widget.MenuInputItem) page.findViewById(R.id.inputItemQQ)).getItemContent());
        assertFalse("获取个人资料填写历史失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // No phone yet: leaving asks first; "退出" closes the screen.
        page.onBackPressed();
        PoiJobSupport.idle(100);
        Dialog warn = ShadowDialog.getLatestDialog();
        assertNotNull(warn);
        assertTrue(warn.isShowing());
        assertEquals("退出", ((TextView) warn.findViewById(R.id.common_dialog_left)).getText().toString());
        assertFalse(page.isFinishing());
        warn.findViewById(R.id.common_dialog_left).performClick();
        assertTrue(page.isFinishing());
    }
}

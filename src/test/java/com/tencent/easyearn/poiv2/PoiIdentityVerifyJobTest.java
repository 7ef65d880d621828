package com.tencent.easyearn.poiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.tencent.easyearn.identity.IdentityManager;
import com.tencent.easyearn.poiv2.ui.identity.IdentityVerifyActivity;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Real-name verification as the main screen opens it: the user agrees to the privacy notice, the
 * scan parameters come from the server, and the ID-card scan service (a stand-in that cannot be
 * reached) declines the login, which the page reports through its own failure path.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = Application.class, shadows = {ShadowMosaicJni.class, ShadowAesZlibUtil.class, ShadowRmJni.class,
        ShadowSecretLib.class, com.tencent.easyearn.testsupport.ShadowNoMockLocationManager.class})
public class PoiIdentityVerifyJobTest {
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
    public void scanLoginDeclinedIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        ServerState state = server.state();
        PoiJobSupport.signIn(state, "poi-identity-tester");

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        IdentityManager.instance().startIdentityVerify(main);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(IdentityVerifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ocr_page_front", open.getStringExtra("state"));
        IdentityVerifyActivity page = Robolectric.buildActivity(IdentityVerifyActivity.class, open).setup().get();
        PoiJobSupport.idle(300);

        page.findViewById(R.id.button_ocr).performClick();
        PoiJobSupport.idle(100);
        // "同意并继续" on the privacy notice starts the scan.
        PoiJobSupport.confirmDialog();
        assertFalse(page.findViewById(R.id.button_ocr).isEnabled());
        PoiJobSupport.waitFor(() -> "登录OCR sdk失败, 请重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}

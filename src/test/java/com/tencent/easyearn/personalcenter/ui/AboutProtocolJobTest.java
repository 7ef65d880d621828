/*
 * Signs a user in on the shared server and builds the about screen. It follows the intent started
 * by the protocol panel into the protocol activity and checks that its web view loaded the
 * configured protocol address. It then taps the update check and waits for the server's up-to-date
 * toast.
 */
package com.tencent.easyearn.personalcenter.ui;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * About: the service protocol opens in the protocol page at the protocol's address, and "check update"
 * asks the server, which has nothing newer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class AboutProtocolJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // The replacement server is shared across test classes, so its state persists from one
        // test to the next.
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void protocolOpensItsPageAndUpdateCheckAsksServer() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "about-reader");

        AboutMainActivity about = Robolectric.buildActivity(AboutMainActivity.class).setup().get();
        about.findViewById(R.id.protocal_panel).performClick();
        // Pops the intent the panel click started; building ProtocolActivity from it hands over
        // its extras as the app would.
        Intent next = shadowOf(about).getNextStartedActivity();
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        WebView page = protocol.findViewById(R.id.webview);
        // getLastLoadedUrl returns the most recent loadUrl argument, so it must equal the
        // configured protocol address.
        assertEquals(H5ApiConfig.INSTANCE.protocolUrl(), shadowOf(page).getLastLoadedUrl());

        about.findViewById(R.id.check_update).performClick();
        // The update answer comes back asynchronously, so the latest toast is polled until it
        // shows the up-to-date text.
        waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Covers what the launcher activity does with a tapped push notification while another screen of
 * the app is already running. The notification is a VIEW intent whose query carries page_type and
 * JSON extra_params. For a message page type, the launcher finishes itself and the message detail
 * is started with data fetched from the shared server. For an event page type with empty params,
 * it only has to finish without crashing.
 */
package com.tencent.easyearn.logic.push;

import static com.tencent.easyearn.testsupport.Waits.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tencent.easyearn.msg.detail.MsgDetailActivity;
import com.tencent.easyearn.personalcenter.ui.SettingActivity;
import com.tencent.easyearn.replacement.ReplacementServer;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.ui.main.AppLoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Tap on a push notification while the app runs: the launcher reads the page type and the message id from
 * the notification's address and opens that message's detail, fetched from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class NotificationTapJobTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Uses the server shared by all tests, whose state already holds the welcome message read
        // below.
        server = com.tencent.easyearn.testsupport.SharedServer.get();
    }

    @Test
    public void tapOnMessageNotificationOpensTheMessage() throws Exception {
        ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "pushed");
        Robolectric.buildActivity(SettingActivity.class).setup();       // a screen of the running app

        // Uri.encode escapes the braces, quotes and colon, so the whole JSON object survives as
        // the single value of extra_params and is decoded back by the launcher.
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("easyearn://push?page_type=100&extra_params="
                + Uri.encode("{\"message_id\":\"welcome\"}")));
        // Only create() is run: the launcher does its work there and finishes at once, so later
        // lifecycle steps are not needed.
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class, tap).create().get();
        assertTrue(loading.isFinishing());

        // A one-slot array lets the lambda below store the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] opened = new Intent[1];
        // The detail opens only after the server fetch, so the test polls the application's
        // started activities until one appears.
        waitUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MsgDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The title extra comes from the server's copy of the message with id welcome, which shows
        // the fetch happened.
        assertEquals("欢迎加入企鹅汇图", opened[0].getStringExtra("title"));
    }

    @Test
    public void tapOnEventNotificationWithoutParamsLeavesTheAppRunning() throws Exception {
        com.tencent.easyearn.ui.MainScreenSupport.signedIn(server.state(), "pushed-event");
        Robolectric.buildActivity(SettingActivity.class).setup();       // a screen of the running app

        // The October event's page type with empty extra params: no event to open, and no crash.
        Intent tap = new Intent(Intent.ACTION_VIEW, Uri.parse("easyearn://push?page_type=104&extra_params="));
        // The only check is that the launcher finishes; no started activity is expected or
        // asserted for this case.
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class, tap).create().get();
        assertTrue(loading.isFinishing());
    }
}

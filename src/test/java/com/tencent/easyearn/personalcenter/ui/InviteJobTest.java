/*
 * Checks the invite screen's share page and its handling of the code the page hands over. The open
 * id is set directly, and a launcher activity is registered for the messaging app's package, so
 * its launch intent resolves. The test calls copyCode as the page would, then checks the clipboard
 * and the bottom card. It opens the share dialog and verifies that its button starts an activity
 * in that package.
 */
package com.tencent.easyearn.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.framework.network.H5ApiConfig;
import com.tencent.easyearn.personalcenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Invite a friend: the invite page is the account's share page; the code the page hands over is copied,
 * and "WeChat" shows it in the invite dialog whose button opens WeChat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class InviteJobTest {

    @Test
    public void codeFromPageIsSharedThroughWeChat() throws Exception {
        // The share page's address embeds this open id.
        AccountInfo.setOpenId("openid-inviter");
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Registers the launcher activity with a MAIN/LAUNCHER filter, so the app's launch-intent
        // lookup for the package finds it instead of returning nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(weChat, launcherFilter());

        FriendInviteActivity invite = Robolectric.buildActivity(FriendInviteActivity.class).setup().get();
        WebView page = invite.findViewById(R.id.webView);
        // The expected address is the H5 base plus helper/share.html with the openid query.
        assertEquals(H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/share.html?openid=openid-inviter",
                shadowOf(page).getLastLoadedUrl());

        invite.copyCode("邀请码 K7Q2");                // what the page calls through its "android" interface
        // Lets the work posted from the page interface reach the main thread before the clipboard
        // is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码 K7Q2", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The bottom invite card appears once a code has been copied.
        assertEquals(View.VISIBLE, invite.findViewById(R.id.rlBottomInviteCard).getVisibility());

        invite.findViewById(R.id.tvInviteWeChat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows exactly the copied code text.
        assertEquals("邀请码 K7Q2", ((TextView) dialog.findViewById(R.id.tvInviteContent)).getText().toString());
        dialog.findViewById(R.id.rlBtnInvite).performClick();
        Intent opened = shadowOf(invite).getNextStartedActivity();
        // The dialog's button must start an activity in the registered package.
        assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
    }

    // The same MAIN action and LAUNCHER category a home-screen icon uses, which is what a
    // launch-intent lookup resolves against.
    private static IntentFilter launcherFilter() {
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        return f;
    }
}

/*
 * Robolectric tests follow the mine tab's level badge to the level page and check what the loaded
 * web page gets from the app. Each test signs a user into the shared server state and clicks the
 * badge. It then takes the intent that the click started and builds the level activity from that
 * intent. The first test checks the URL, tagged with source=personal, and the open id that the
 * "easyearn" JavaScript bridge returns. The second test checks that a page on another host gets
 * empty tokens and cannot overwrite the stored access token.
 */
package com.tencent.easyearn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;

import com.tencent.easyearn.common.logic.h5.JSGetOpenId;
import com.tencent.easyearn.common.ui.level.UserLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** User level from the mine tab's level badge: the level page opens for the "personal" entry and reads the open id. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class UserLevelJobTest {

    @Test
    public void levelBadgeOpensLevelPageForTheAccount() throws Exception {
        com.tencent.easyearn.replacement.ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        com.tencent.easyearn.replacement.ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(st, "leveller");
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.iv_user_level).performClick();
        // The click only starts the intent, so the activity is built from that same intent; extras
        // the badge puts in it reach the page.
        Intent opened = com.tencent.easyearn.ui.MainScreenSupport.started(UserLevelActivity.class);

        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class, opened).setup().get();
        WebView page = level.getWebView();
        assertEquals("https://levels.example/integral?source=personal", shadowOf(page).getLastLoadedUrl());
        // The cast on the next line needs the object registered under "easyearn" to be a
        // JSGetOpenId, or the test fails with a ClassCastException.
        Object bridge = shadowOf(page).getJavascriptInterface("easyearn");
        assertEquals(u.openid, ((JSGetOpenId) bridge).getOpenId());
    }

    @Test
    public void levelPageBridgeKeepsTheTokensFromAnotherSite() throws Exception {
        com.tencent.easyearn.replacement.ServerState.User u = com.tencent.easyearn.ui.MainScreenSupport.signedIn(
                com.tencent.easyearn.testsupport.SharedServer.get().state(), "level-linker");
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.iv_user_level).performClick();
        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class,
                com.tencent.easyearn.ui.MainScreenSupport.started(UserLevelActivity.class)).setup().get();
        WebView page = level.getWebView();
        WebViewClient client = shadowOf(page).getWebViewClient();

        // onPageStarted is called by hand because Robolectric's WebView loads nothing. This first
        // call, with the level URL itself, lets the bridge hand out the user's access token.
        client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        assertEquals(u.apiAccess, level.getAccessToken());
        // The page follows a link to another site, which asks the bridge for the tokens and to replace them.
        client.onPageStarted(page, "https://elsewhere.example/integral", null);
        // Once a page starts on another host, both token getters return an empty string instead of
        // the user's tokens.
        assertEquals("", level.getAccessToken());
        assertEquals("", level.getRefreshToken());
        level.updateToken("elsewhere-access", "elsewhere-refresh", 0);
        // updateToken from that host leaves the account's stored access token as the signed-in
        // user's own.
        assertEquals(u.apiAccess, AccountInfo.getTelbeLioAccessToken());
    }
}

package com.tencent.easyearn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.h5.JSGetOpenId;
import com.tencent.easyearn.common.ui.level.UserLevelActivity;
import com.tencent.easyearn.common.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** User level from the mine tab's level badge: the level page opens for the "personal" entry and reads the open id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class UserLevelJobTest {

    @Test
    public void levelBadgeOpensLevelPageForTheAccount() throws Exception {
        com.tencent.easyearn.replacement.ServerState st = com.tencent.easyearn.testsupport.SharedServer.get().state();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
        Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        com.tencent.easyearn.replacement.ServerState.User u = st.signIn("leveller");
        st.login(u, "imei-leveller");
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setAccessToken(u.skey);
        AccountInfo.setRefreshToken(u.refreshToken);
        Constants.RefreshToken = u.refreshToken;
        Constants.SKEY = u.skey;
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppMineFragment mine = new AppMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.iv_user_level).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(UserLevelActivity.class.getName(), opened.getComponent().getClassName());

        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class, opened).setup().get();
        WebView page = level.getWebView();
        assertEquals("https://levels.example/integral?source=personal", shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("easyearn");
        assertEquals(u.openid, ((JSGetOpenId) bridge).getOpenId());
    }
}

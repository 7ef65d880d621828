package com.tencent.easyearn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.WebviewActivity;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.H5ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Help and contact on the mine tab: each opens its page of the app's help site. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {com.tencent.easyearn.testsupport.ShadowRmJni.class, com.tencent.easyearn.testsupport.ShadowSecretLib.class})
public class HelpContactJobTest {

    @Before
    public void setUp() {
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication());
        Constants.APP = RuntimeEnvironment.getApplication();
        Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Test
    public void helpAndContactOpenTheirPages() {
        AccountInfo.setOpenId("openid-helped");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppMineFragment mine = new AppMineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();

        mine.requireView().findViewById(R.id.help_center).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        WebHelpCenterActivity helpPage = Robolectric.buildActivity(WebHelpCenterActivity.class, help).setup().get();
        assertEquals(H5ApiConfig.INSTANCE.helpUrl() + "/helper.html",
                shadowOf((WebView) helpPage.findViewById(R.id.common_web_view)).getLastLoadedUrl());

        mine.requireView().findViewById(R.id.contact_us).performClick();
        Intent contact = shadowOf(host).getNextStartedActivity();
        WebviewActivity contactPage = Robolectric.buildActivity(WebviewActivity.class, contact).setup().get();
        assertEquals(H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/connectus.html",
                shadowOf((WebView) contactPage.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }
}

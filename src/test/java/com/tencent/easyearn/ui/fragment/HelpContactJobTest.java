/*
 * Checks two links on the mine tab, and both take the same path. The test signs in a user on the
 * shared server and clicks the entry in the tab's view. It then takes the intent the tab started
 * for the expected activity, builds that activity from the intent and reads the URL its web view
 * last loaded. The two expected URLs are built differently: the help one appends "/helper.html" to
 * helpUrl(), while the contact one joins htmlBaseUrl() directly with "helper/connectus.html".
 */
package com.tencent.easyearn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.ui.WebHelpCenterActivity;
import com.tencent.easyearn.common.ui.WebviewActivity;
import com.tencent.easyearn.framework.network.H5ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Help and contact on the mine tab: each opens its page of the app's help site. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class HelpContactJobTest {

    @Test
    public void helpAndContactOpenTheirPages() throws Exception {
        // Signs in before the tab is fetched, so the tab is built for a known account.
        com.tencent.easyearn.ui.MainScreenSupport.signedIn(com.tencent.easyearn.testsupport.SharedServer.get().state(), "helped");
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();

        mine.requireView().findViewById(R.id.help_center).performClick();
        Intent help = com.tencent.easyearn.ui.MainScreenSupport.started(WebHelpCenterActivity.class);
        // Robolectric does not launch started activities, so the page is built by hand from the
        // captured intent. setup() runs the lifecycle through resume, which lets the web view load
        // before its URL is read.
        WebHelpCenterActivity helpPage = Robolectric.buildActivity(WebHelpCenterActivity.class, help).setup().get();
        assertEquals(H5ApiConfig.INSTANCE.helpUrl() + "/helper.html",
                shadowOf((WebView) helpPage.findViewById(R.id.common_web_view)).getLastLoadedUrl());

        // The same tab view is reused for the second click; the started() call then picks up the
        // contact intent.
        mine.requireView().findViewById(R.id.contact_us).performClick();
        Intent contact = com.tencent.easyearn.ui.MainScreenSupport.started(WebviewActivity.class);
        WebviewActivity contactPage = Robolectric.buildActivity(WebviewActivity.class, contact).setup().get();
        assertEquals(H5ApiConfig.INSTANCE.htmlBaseUrl() + "helper/connectus.html",
                shadowOf((WebView) contactPage.findViewById(R.id.common_web_view)).getLastLoadedUrl());
    }
}

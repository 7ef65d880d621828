/*
 * Logs out from the settings screen reached through the mine tab. It checks that the login state
 * clears, that the login screen is started, and that settings finishes. The logout only happens
 * after the positive button of the alert dialog is pressed and the main looper has run.
 */
package com.tencent.easyearn.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.ui.fragment.AppMineFragment;
import com.tencent.easyearn.ui.main.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings from the mine tab: logging out (after the confirmation) clears the account and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {com.tencent.easyearn.testsupport.ShadowMosaicJni.class,
        com.tencent.easyearn.testsupport.ShadowAesZlibUtil.class, com.tencent.easyearn.testsupport.ShadowRmJni.class,
        com.tencent.easyearn.testsupport.ShadowSecretLib.class,
        com.tencent.easyearn.testsupport.ShadowProcessUtils.class})
public class SettingsLogoutJobTest {

    @Test
    public void logoutFromSettingsClearsAccountAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signedIn leaves the account logged in, and the assert below makes sure of it, so the
        // later isLogin() false comes from the logout.
        com.tencent.easyearn.ui.MainScreenSupport.signedIn(com.tencent.easyearn.testsupport.SharedServer.get().state(), "settings");
        assertTrue(AccountInfo.isLogin());
        AppMineFragment mine = com.tencent.easyearn.ui.MainScreenSupport.mineTab();
        mine.requireView().findViewById(com.tencent.easyearn.R.id.setting).performClick();
        // The tap on the mine tab's setting view only records a start; started() returns the
        // intent used to build settings.
        Intent opened = com.tencent.easyearn.ui.MainScreenSupport.started(SettingActivity.class);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        settings.findViewById(com.tencent.easyearn.personalcenter.R.id.setting_logout).performClick();
        // The latest alert dialog is the logout confirmation opened by the tap above. Its positive
        // button confirms.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click before the outcome is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(AccountInfo.isLogin());
        // The login start is read from the application's shadow, which records starts made from
        // any context.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}

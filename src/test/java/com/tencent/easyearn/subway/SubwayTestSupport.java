package com.tencent.easyearn.subway;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Set-up shared by the subway job tests (server, sign-in and host come from IndoorTestSupport). */
public final class SubwayTestSupport {
    private SubwayTestSupport() {
    }

    /** The process as the app's start leaves it: the application context and the UI handler toasts post to. */
    public static void app() {
        com.tencent.easyearn.common.util.Constants.APP = org.robolectric.RuntimeEnvironment.getApplication();
        com.tencent.easyearn.common.logic.ContextHolder.getInstance().setContext(com.tencent.easyearn.common.util.Constants.APP);
        com.tencent.easyearn.common.util.Constants.mUiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        // a phone with other apps on it (the app's compliance check reads the app list)
        android.content.pm.PackageInfo settings = new android.content.pm.PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new android.content.pm.ApplicationInfo();
        settings.applicationInfo.packageName = settings.packageName;
        org.robolectric.Shadows.shadowOf(com.tencent.easyearn.common.util.Constants.APP.getPackageManager()).installPackage(settings);
    }

    /** Signs a collector in (IndoorTestSupport.signIn) with the JSON services' tokens too (upload credentials). */
    public static com.tencent.easyearn.replacement.ServerState.User signIn(
            com.tencent.easyearn.replacement.ReplacementServer server, String account) {
        com.tencent.easyearn.replacement.ServerState.User u =
                com.tencent.easyearn.indoorv2.IndoorTestSupport.signIn(server, account);
        com.tencent.easyearn.common.logic.appinfo.AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        com.tencent.easyearn.common.logic.appinfo.AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
        return u;
    }

    /** Confirms the latest dialog the flow shows (tips, safety reminder, confirmations): its last button. */
    public static void clickLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View b = findClickable(d.getWindow().getDecorView());
            if (b != null) {
                b.performClick();
            }
        }
    }

    private static View findClickable(View v) {
        if (v instanceof Button || (v instanceof TextView && v.hasOnClickListeners())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = findClickable(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}

package com.tencent.easyearn.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.module.ModuleManagerV2;
import com.tencent.easyearn.replacement.ServerState;
import com.tencent.easyearn.testsupport.Waits;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/**
 * The main screen as a returning, signed-in user reaches it: the account stored as the sign-in stores it, the
 * modules registered as the launcher registers them, the task map's guide already seen.
 */
public final class MainScreenSupport {
    private MainScreenSupport() {
    }

    public static ServerState.User signedIn(ServerState state, String account) {
        ServerState.User u = state.signIn(account);
        state.login(u, "imei-" + account);
        u.phone = "1390000" + String.format("%04d", Math.abs(account.hashCode()) % 10000);
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setAccessToken(u.skey);
        AccountInfo.setRefreshToken(u.refreshToken);
        Constants.RefreshToken = u.refreshToken;
        Constants.SKEY = u.skey;
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
        AccountInfo.setPhoneNumber(u.phone);
        return u;
    }

    public static MainEntry start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("newbie_guide", Context.MODE_PRIVATE)
                .edit().putInt("TaskMap", 1).commit();
        ModuleManagerV2.getInstance().loadModules();
        return Robolectric.buildActivity(MainEntry.class).setup().get();
    }

    /** The shown dialog with this title (a CommonDialog), waited for. */
    public static Dialog dialogTitled(String title) {
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.isShowing() ? d.findViewById(R.id.common_dialog_title) : null;
                if (t != null && title.contentEquals(t.getText())) {
                    return d;
                }
            }
            return null;
        });
    }

    /** Runs the main looper (its clock too) until the value is there; a minute at most on the wall clock. */
    public static <T> T waitFor(Supplier<T> found) {
        return Waits.waitFor(found);
    }
}

/*
 * Puts the app into a signed-in state, then drives or inspects MainEntry and related screens.
 * signedIn() creates the account on the server and copies its tokens into the app's account
 * storage, and start() launches MainEntry. The remaining helpers use Waits to wait for a tab, a
 * started activity or a dialog to appear. Every caller here signs in before calling start().
 */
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
        // A sign-in code is single-use (a rerun signs the same account in again): a new code of the account.
        ServerState.User u = state.signIn(account + "." + java.util.UUID.randomUUID());
        // Logs the new user in with a device id derived from the account name, which gives it the
        // tokens copied below.
        state.login(u, "imei-" + account);
        // Derives an 11-digit phone number from the account name; for example, a hash whose
        // absolute value ends in 4321 gives 13900004321, and %04d pads a remainder of 7 to
        // 13900000007.
        u.phone = "1390000" + String.format("%04d", Math.abs(account.hashCode()) % 10000);
        AccountInfo.setOpenId(u.openid);
        AccountInfo.setAccessToken(u.skey);
        AccountInfo.setRefreshToken(u.refreshToken);
        // The session is written both to AccountInfo and to the static Constants fields, so code
        // reading either one sees the same tokens.
        Constants.RefreshToken = u.refreshToken;
        Constants.SKEY = u.skey;
        AccountInfo.setLoginToken(u.loginToken);
        AccountInfo.setTelbeLioAccessToken(u.apiAccess);
        AccountInfo.setTelbeLioRefreshToken(u.apiRefresh);
        AccountInfo.setPhoneNumber(u.phone);
        return u;
    }

    /** The privacy consent as the launcher takes it: recorded, then the app's services start. */
    public static void consented() {
        AccountInfo.setShowPrivacyDialog(false);
        com.tencent.easyearn.config.AppConfig.serviceInit();
    }

    public static MainEntry start() {
        // Marks the task map's newbie guide as already shown; commit() writes synchronously, so
        // the value is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("newbie_guide", Context.MODE_PRIVATE)
                .edit().putInt("TaskMap", 1).commit();
        // Modules are loaded before the activity is built, so the task map finds them registered.
        ModuleManagerV2.getInstance().loadModules();
        return Robolectric.buildActivity(MainEntry.class).setup().get();
    }

    /** The mine tab of the main screen, selected as the user selects it. */
    public static com.tencent.easyearn.ui.fragment.AppMineFragment mineTab() {
        MainEntry main = start();
        ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.content_pager)).setCurrentItem(2);
        return waitFor(() -> main.getProfileFragment() != null && main.getProfileFragment().getView() != null
                ? main.getProfileFragment() : null);
    }

    /** The event centre (EventCenterActivity) opened on a tab, and that tab's list once its view is made. */
    public static com.tencent.easyearn.event.home.CenterListFragment centreTab(int position) {
        com.tencent.easyearn.event.home.EventCenterActivity centre = Robolectric.buildActivity(
                com.tencent.easyearn.event.home.EventCenterActivity.class, new android.content.Intent(RuntimeEnvironment
                        .getApplication(), com.tencent.easyearn.event.home.EventCenterActivity.class).putExtra("position", position))
                .setup().get();
        return waitFor(() -> {
            for (androidx.fragment.app.Fragment f : centre.getSupportFragmentManager().getFragments()) {
                // Matches on the TYPE_2 argument, so only the page for the requested position is
                // returned, even if the pager has also created its neighbours.
                if (f instanceof com.tencent.easyearn.event.home.CenterListFragment && f.getView() != null
                        && f.requireArguments().getInt(com.tencent.easyearn.event.home.CenterListFragment.TYPE_2) == position) {
                    return (com.tencent.easyearn.event.home.CenterListFragment) f;
                }
            }
            return null;
        });
    }

    /** The next screen of this class the program started (others it started are skipped), waited for. */
    public static android.content.Intent started(Class<?> screen) {
        return waitFor(() -> {
            // Consumes started intents in order; non-matching ones are dropped, so a later call
            // won't see them again.
            for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    return i;
                }
            }
            return null;
        });
    }

    /** The shown dialog with this title (a CommonDialog), waited for. */
    public static Dialog dialogTitled(String title) {
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs still showing count, because getShownDialogs also lists dialogs
                // that were shown and later dismissed.
                TextView t = d.isShowing() ? d.findViewById(R.id.common_dialog_title) : null;
                if (t != null && title.contentEquals(t.getText())) {
                    return d;
                }
            }
            return null;
        });
    }

    /** The page of the type that the parent's pager shows the user now (its view made), or null. */
    public static <T extends androidx.fragment.app.Fragment> T shownPage(androidx.fragment.app.Fragment parent, Class<T> type) {
        for (androidx.fragment.app.Fragment f : parent.getChildFragmentManager().getFragments()) {
            // getUserVisibleHint picks the pager's current page among those created; a page whose
            // view isn't made yet yields null.
            if (type.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The shown dialog (a CommonDialog) whose title or message holds the text, waited for. */
    public static Dialog dialogSaying(String text) {
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.isShowing() ? d.findViewById(R.id.common_dialog_title) : null;
                TextView m = d.isShowing() ? d.findViewById(R.id.common_dialog_message) : null;
                // Unlike dialogTitled, this matches a substring of either the title or the
                // message.
                if ((t != null && t.getText().toString().contains(text)) || (m != null && m.getText().toString().contains(text))) {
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

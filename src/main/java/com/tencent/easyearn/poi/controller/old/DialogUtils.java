/*
 * Decides whether sending a task must wait for the user. One method reads the confirm-before-send
 * preference. Another checks the active network and, when it is not Wi-Fi, shows a traffic warning
 * whose confirm button runs the caller's action. The warning is kept in one static field so that
 * dismiss can close it later, and a newer warning replaces the reference to an older one.
 */
package com.tencent.easyearn.poi.controller.old;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.poi.R;

/**
 * The older POI module's dialogs before sending a task: whether to ask before sending (the
 * "confirm hint" setting), and the warning before uploading outside Wi-Fi (as the current
 * version's DialogUtils shows it).
 */
public class DialogUtils {
    /**
     * Holds the last warning shown, or null; only checkTrafficHint sets it and only dismiss clears
     * it.
     */
    private static NotificationDialog trafficDialog;

    /** The user wants to confirm before a task is sent (setting on by default). */
    public static boolean shouldConfirmSend(Context context) {
        return PreferenceData.getBoolean(context, Constants.POI_SETTING_CONFIRM_HINT, true);
    }

    /**
     * True when the upload may go ahead at once (on Wi-Fi); otherwise shows the traffic warning,
     * whose confirm button runs the listener, and returns false.
     */
    public static boolean checkTrafficHint(Context context, View.OnClickListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network counts as not on Wi-Fi, so the
        // warning is shown.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        trafficDialog = new NotificationDialog(context);
        trafficDialog.setText(R.string.wifi_notification, R.string.confirm, R.string.cancel);
        trafficDialog.setOnConfirmBtnClickListener(listener);
        trafficDialog.show();
        return false;
    }

    /** Closes the traffic warning, if one is shown. */
    public static void dismiss() {
        if (trafficDialog == null) {
            return;
        }
        trafficDialog.dismiss();
        // Clearing the field makes a second dismiss do nothing.
        trafficDialog = null;
    }
}

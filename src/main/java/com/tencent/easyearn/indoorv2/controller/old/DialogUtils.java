/*
 * Network helpers that gate an upload on connectivity. With no connected network the upload is
 * refused and a toast is shown. On Wi-Fi it may proceed at once. On any other network a
 * confirmation dialog appears whose confirm button runs the caller's listener. That dialog is kept
 * in a static field so cancelwifiTaskDismiss can close it later.
 */
package com.tencent.easyearn.indoorv2.controller.old;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.tencent.easyearn.common.ui.NotificationDialog;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.indoorv2.R;

public class DialogUtils {
    /**
     * Holds the dialog most recently shown by considerNetworkTypeAndUpload; a new call replaces
     * the reference.
     */
    private static NotificationDialog wifiDialog;
    private static NotificationDialog stopDialog;

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked; with no active network the result is false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns true only when the upload can start immediately. False means either there is no
     * network or the user must first confirm mobile data, in which case the listener is the only
     * way to continue.
     */
    public static boolean considerNetworkTypeAndUpload(Context context, View.OnClickListener listener) {
        if (!isNetworkAvailable(context)) {
            ToastUtil.toastStr(context.getResources().getString(R.string.no_network_connect),
                    Toast.LENGTH_SHORT);
            return false;
        }
        if (isWifi(context)) {
            return true;
        }
        wifiDialog = new NotificationDialog(context);
        wifiDialog.setText(R.string.wifi_notification, R.string.confirm, R.string.cancel);
        wifiDialog.setOnConfirmBtnClickListener(listener);
        wifiDialog.show();
        return false;

    }

    /**
     * Does nothing when no dialog is held; otherwise it dismisses the dialog and drops the
     * reference so a second call is a no-op.
     */
    public static void cancelwifiTaskDismiss() {
        if (wifiDialog == null) {
            return;
        }
        wifiDialog.dismiss();
        wifiDialog = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // Any network in CONNECTED state counts, not just the active one, so this can return
            // true while isWifi returns false.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int i = 0; i < info.length; i++) {
                    System.out.println(i + "===状态===" + info[i].getState());
                    System.out.println(i + "===类型===" + info[i].getTypeName());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }

        }
        // Reached when the manager is null, the list is null or empty, or no entry is connected.
        return false;
    }
}

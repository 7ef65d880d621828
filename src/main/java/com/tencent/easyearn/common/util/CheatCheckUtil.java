/*
 * Blocks task work when the app check finds a mock-location app or a cloned install, or when mock
 * locations are switched on. isCheat shows a dialog that cannot be cancelled and whose only button
 * sends ACTION_EXIT within this app's package. Every activity holding a registered ExitReceiver
 * then finishes itself. Callers go on with the task only when isCheat returns false.
 */
package com.tencent.easyearn.common.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.tencent.easyearn.common.ui.CommonDialog;
import com.tencent.easyearn.util.LocationCheckUtil;

/**
 * Refuses task actions on a device used for cheating: a mock-location app or a cloned copy of
 * this app installed, or the system's mock locations switched on. The user is told why and may
 * leave the app, which closes the main screen through ExitReceiver.
 */
public final class CheatCheckUtil {
    /** Broadcast that asks the main screen to close. */
    public static final String ACTION_EXIT = "com.tencent.easyearn.action.CHEAT_EXIT";

    /**
     * Created eagerly and holds no state, so every caller shares the same instance without effect
     * on one another.
     */
    private static final CheatCheckUtil INSTANCE = new CheatCheckUtil();

    private CheatCheckUtil() {
    }

    /** The shared checker; the context is not needed (callers pass null). */
    public static CheatCheckUtil instance(Context context) {
        return INSTANCE;
    }

    /** True (after telling the user) when the device may not be used for tasks. */
    public boolean isCheat(final Activity activity) {
        int appState = LocationCheckUtil.isInsIllegalOrDualApp(activity);
        if (appState != LocationCheckUtil.APP_CHECK_OK) {
            // Any state other than APP_CHECK_OK that is not the cloned-app state gets the
            // mock-location message, so other failure states from LocationCheckUtil fall under it
            // too.
            String msg = appState == LocationCheckUtil.ILLEGAL_DUAL_APP
                    ? "检测到应用被多开，请使用正版应用进行作业"
                    : "检测到手机安装了虚拟定位软件，请卸载后再进行作业";
            final CommonDialog dialog = new CommonDialog(activity, "提示", msg);
            dialog.setBtnString("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(ACTION_EXIT);
                    // Naming the package limits delivery to this app, where the ExitReceiver
                    // registrations still receive it.
                    intent.setPackage(activity.getPackageName());
                    activity.sendBroadcast(intent);
                }
            });
            // With cancelling off, back presses and outside touches do nothing, so the dialog ends
            // only through the exit button and the user cannot dismiss it and carry on.
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }
        // Shows its own hint when mock locations are on.
        return LocationCheckUtil.isVirtualPositionOpen(activity);
    }

    /** Closes the activity it is registered for when a cheat exit is asked for. */
    public static class ExitReceiver extends BroadcastReceiver {
        private final Activity activity;
        /**
         * Tracks the receiver's own registration, because unregistering a receiver that is not
         * registered throws IllegalArgumentException; register and unregister may therefore be
         * called more than once.
         */
        private boolean registered;

        public ExitReceiver(Activity activity) {
            this.activity = activity;
        }

        public void register() {
            if (!registered) {
                activity.registerReceiver(this, new IntentFilter(ACTION_EXIT));
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                activity.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the exit action finishes the activity; any other intent delivered here is
            // ignored.
            if (ACTION_EXIT.equals(intent.getAction())) {
                activity.finish();
            }
        }
    }
}

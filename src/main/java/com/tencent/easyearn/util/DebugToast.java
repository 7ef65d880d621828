/*
 * Shows short debug toasts through a single shared Toast, but only while the sShouldShow flag is
 * on.
 */
package com.tencent.easyearn.util;

import android.widget.Toast;

import com.tencent.easyearn.common.util.Constants;

public class DebugToast {
    private static Toast sToast;
    /**
     * While false, showToast returns before posting anything, so calls are free no-ops.
     */
    private static boolean sShouldShow = false;

    public static void showToast(final String text) {
        if (!sShouldShow) {
            return;
        }
        // Toasts are posted to the UI handler so they are created on the main thread; reusing
        // sToast makes a new message replace the visible one instead of queueing another.
        Constants.mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sToast == null) {
                    sToast = Toast.makeText(Constants.APP, text, Toast.LENGTH_SHORT);
                } else {
                    sToast.setText(text);
                }
                sToast.show();
            }
        });
    }
}

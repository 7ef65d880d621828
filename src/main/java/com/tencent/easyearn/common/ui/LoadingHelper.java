/*
 * startWait shows a non-cancelable dialog and polls the condition on the main looper. The polling
 * Runnable reposts itself until the condition holds or the activity finishes.
 */
package com.tencent.easyearn.common.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Waits for something to finish (a video being written) behind a loading dialog: the condition is
 * checked at the given interval, and once it holds the dialog closes and onTimeUp runs.
 */
public final class LoadingHelper {

    /** What is waited for, and what to do after. */
    public interface IWait {
        /** Polled on the UI thread; true ends the wait. */
        boolean canQuitWait();

        /** Runs on the UI thread once the wait is over. */
        void onTimeUp();
    }

    private LoadingHelper() {
    }

    public static void startWait(final Activity activity, String tip, final long interval, final IWait wait) {
        final TransparentLoadingDialog dialog = new TransparentLoadingDialog(activity,
                com.tencent.easyearn.common.R.style.transparentDialog);
        dialog.setTip(tip);
        // Not cancelable, so the back key can't close the dialog while the polling goes on.
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // The first check is posted without a delay, so a condition that already holds ends the
        // wait on the next main-loop pass.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing activity also stops the polling: the dialog closes, but onTimeUp is
                // skipped.
                if (wait.canQuitWait() || activity.isFinishing()) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (!activity.isFinishing()) {
                        wait.onTimeUp();
                    }
                } else {
                    // Each failed check schedules the next one interval milliseconds later. There
                    // is no time limit, so polling lasts until one of the two conditions holds.
                    handler.postDelayed(this, interval);
                }
            }
        });
    }
}

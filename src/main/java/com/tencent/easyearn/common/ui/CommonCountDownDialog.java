/*
 * Disables the confirm button for a given time after showing and counts the seconds down on it
 * with a CountDownTimer. When the time is up, the original label comes back and the button is
 * enabled again.
 */
package com.tencent.easyearn.common.ui;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * A CommonDialog whose confirm (right) button becomes usable only after a count-down; the button
 * shows the seconds left meanwhile.
 */
public class CommonCountDownDialog extends CommonDialog {
    private CountDownTimer timer;
    private CharSequence rightText;

    public CommonCountDownDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    /** Shows the dialog; the right button is disabled for leftTime milliseconds. */
    public void show(long leftTime) {
        show();
        // Captured after show(), so it is the label set on the button beforehand; the countdown
        // suffix is appended to it.
        rightText = mRightBtn.getText();
        if (leftTime <= 0) {
            return;
        }
        mRightBtn.setEnabled(false);
        // Seconds are rounded up: 2500 ms shows 3s, 1000 ms shows 1s.
        mRightBtn.setText(rightText + "(" + ((leftTime + 999) / 1000) + "s)");
        timer = new CountDownTimer(leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRightBtn.setText(rightText + "(" + ((millisUntilFinished + 999) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                mRightBtn.setText(rightText);
                mRightBtn.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            // Cancelling stops later ticks and onFinish from touching the button after dismissal.
            timer.cancel();
            timer = null;
        }
        super.dismiss();
    }
}

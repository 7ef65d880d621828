/*
 * Implemented by callers of TimePickerView; onTimeClear also runs on a back press or a touch
 * outside the dialog.
 */
package com.tencent.easyearn.common.ui.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called by the time picker: onTimeSelect on submit with the chosen date, onTimeClear when the
 * picker is cancelled. v is the view handed to show(View), or null.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);

    void onTimeClear(View v);
}

/*
 * Implemented by callers of OptionsPickerView; it is called from the submit button, before the
 * dialog closes.
 */
package com.tencent.easyearn.common.ui.pickerview.listener;

import android.view.View;

/**
 * Called when the submit button of an options picker is pressed, with the index chosen in each
 * column (0 for a column that is not used) and the view the picker was shown for.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

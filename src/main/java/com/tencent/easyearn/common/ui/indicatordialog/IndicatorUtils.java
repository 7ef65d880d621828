/*
 * Converts a dp length to whole screen pixels for the indicator dialog, using the screen density.
 */
package com.tencent.easyearn.common.ui.indicatordialog;

import android.content.Context;

/**
 * Size helpers of the indicator (pop-up menu) dialog.
 */
public class IndicatorUtils {

    /** Converts density-independent pixels to whole screen pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0,
        // so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}

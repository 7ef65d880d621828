/*
 * Converts dp to pixels with the screen density, adding 0.5 before truncating; 3 dp at density 1.5
 * gives 4.5, then 5.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public final class PxUtil {

    private PxUtil() {
    }

    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

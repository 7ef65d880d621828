/*
 * Converts dp to pixels with the display density of the context's resources, rounding by adding
 * 0.5 before truncating. For example, 10.3dp at density 2 gives 20.6 + 0.5 = 21.1, so 21.
 */
package com.tencent.jasmine.utils;

import android.content.Context;

/**
 * dp 与 px 的换算。
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp 转 px，四舍五入。
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

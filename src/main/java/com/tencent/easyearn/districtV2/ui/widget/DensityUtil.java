/*
 * Converts between dp and px using the screen density from the context's resources.
 */
package com.tencent.easyearn.districtV2.ui.widget;

import android.content.Context;

/**
 * dp / px conversion for the block list widgets.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result: at density 2.75, 10dp is 27.5 + 0.5, which
        // gives 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px to dp, rounded to the nearest dp.
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 28px at density 2.75 is 10.18 + 0.5, which is cast to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }
}

/*
 * Converts between dip and pixels and reads screen size from the display metrics of the context
 * held by ContextHolder.
 */
package com.tencent.easyearn.util;

import com.tencent.easyearn.common.logic.ContextHolder;

public class DensityUtil {

    public static int dip2px(float dipValue) {
        final float scale = ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values; for example 10 dip at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Example: 28 px at density 2.75 gives about 10.18 + 0.5, which truncates to 10 dip.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getWidth() {
        return ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return ContextHolder.getInstance().getContext().getResources().getDisplayMetrics().heightPixels;
    }
}

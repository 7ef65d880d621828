/*
 * Version flags fixed once, when the class is initialized, by comparing Build.VERSION.SDK_INT with
 * named releases. Each flag except isBeforeGingerbread is true on its release and every later one.
 * isJellyBean and isJellyBeanOrLater test the same condition.
 */
package com.tencent.easyearn.route.new_utils;

import android.os.Build;

/**
 * Flags describing the device's API level
 */
public class ApiChecker {

    public static final boolean isJellyBean = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);

    public static final boolean isIceCreamSandwich = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

    public static final boolean isHoneycomb = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);

    public static final boolean isGingerbreadMr1 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1);

    public static final boolean isFroyo = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO);

    public static final boolean isEclair = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR);

    public static final boolean isJellyBeanOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);

    public static final boolean isJellyBeanMr1 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1);

    /**
     * This is the only strict less-than test, so it is true only below Gingerbread.
     */
    public static final boolean isBeforeGingerbread = (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD);

    /**
     * This is also true when the codename is "KeyLimePie", whatever SDK_INT reports.
     */
    public static final boolean isKitKat =  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ||
                                            "KeyLimePie".equals(Build.VERSION.CODENAME);
}

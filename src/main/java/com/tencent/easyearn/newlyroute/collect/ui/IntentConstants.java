/*
 * String keys for passing package and task arguments through Intent extras; each key's value
 * equals its constant name.
 */
package com.tencent.easyearn.newlyroute.collect.ui;

/**
 * Intent传参及其值的常量集合
 */

public class IntentConstants {
    public static final String KEY_IS_PACKING = "KEY_IS_PACKING";
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_START_TASK_TYPE = "KEY_START_TASK_TYPE";
    public static final String KEY_PACKAGE_ID = "KEY_PACKAGE_ID";
}

/*
 * Declares three shared string key constants; the class has no behavior.
 */
package com.tencent.easyearn.common.logic;

public class PushConstants {

    public static final String KEY_FROM_NOTIFICATION = "isFromNotification";
    public static final String KEY_BACK_TO_MAP = "BackToMap";
    public static final String KEY_SWITCH_TO_PERSONAL = "SwitchToPersonal";

}

/*
 * Holds one static string key, shared and reassignable at run time.
 */
package com.tencent.easyearn.poi.config;

public class PreferenceConstants {
    public static String conditionKey = "condition_1";
}

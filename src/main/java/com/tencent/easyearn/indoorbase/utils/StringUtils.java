/*
 * Holds static string checks; the private constructor keeps the class from being instantiated.
 */
package com.tencent.easyearn.indoorbase.utils;

/**
 * Small string checks.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.trim().length() == 0;
    }
}

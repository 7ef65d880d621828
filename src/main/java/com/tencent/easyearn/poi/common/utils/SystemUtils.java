/*
 * Declares an empty utility class with no members.
 */
package com.tencent.easyearn.poi.common.utils;

public class SystemUtils {
}

/*
 * Empty class with no fields or methods.
 */
package com.tencent.easyearn.district.framework;

public class DBDumpUtil {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.easyearn.route.logic.file;

public class ByteUtil {
}

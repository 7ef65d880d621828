/*
 * Renders an int count of hundredths as decimal text: 150 gives "1.5" and 100 gives "1.0".
 */
package com.tencent.easyearn.indoorbase.utils;

public class DoubleUtil {

	public static String getString(int i) {
		return String.valueOf(i / 100.0);
	}
}

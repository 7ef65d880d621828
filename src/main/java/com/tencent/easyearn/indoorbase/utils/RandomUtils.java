/*
 * Returns a random whole number from 0 to 999999 as unpadded decimal text.
 */
package com.tencent.easyearn.indoorbase.utils;

public class RandomUtils {

	public static String getRandom() {
		int num = (int) (Math.random() * 1000000);
		return String.valueOf(num);
	}
}

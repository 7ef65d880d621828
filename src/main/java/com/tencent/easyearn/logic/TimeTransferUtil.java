/*
 * Gives each thread its own SimpleDateFormat slot, empty until set.
 */
package com.tencent.easyearn.logic;

import java.text.SimpleDateFormat;

public class TimeTransferUtil {
	private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<SimpleDateFormat>();
}

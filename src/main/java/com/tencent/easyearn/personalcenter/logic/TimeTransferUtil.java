/*
 * Date helpers: two checks of whether a date falls on today or yesterday in the default time zone,
 * and three formatters producing hour:minute, month/day or year/month/day text.
 */
package com.tencent.easyearn.personalcenter.logic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTransferUtil {

	private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();

	/** 判断日期是否是今天 */
	public static boolean isToday(Date deadline) throws ParseException {
		Calendar today = Calendar.getInstance();
		Calendar deadlineDate = Calendar.getInstance();
		today.setTime(new Date(System.currentTimeMillis()));
		deadlineDate.setTime(deadline);

		// Same calendar day means same YEAR and same DAY_OF_YEAR; matching only the day of year
		// would also accept that day in other years.
		return (deadlineDate.get(Calendar.YEAR) == today.get(Calendar.YEAR))
				&& (deadlineDate.get(Calendar.DAY_OF_YEAR) - today
						.get(Calendar.DAY_OF_YEAR)) == 0;
	}

	/** 判断日期是否是昨天 */
	public static boolean isYesterday(Date deadline)
			throws ParseException {
		Calendar today = Calendar.getInstance();
		Calendar deadlineDate = Calendar.getInstance();
		today.setTime(new Date(System.currentTimeMillis()));
		deadlineDate.setTime(deadline);
		// 回退一天，跨年时也能正确比较
		today.add(Calendar.DAY_OF_YEAR, -1);

		return (deadlineDate.get(Calendar.YEAR) == today.get(Calendar.YEAR))
				&& (deadlineDate.get(Calendar.DAY_OF_YEAR) - today
						.get(Calendar.DAY_OF_YEAR)) == 0;
	}


	/** 格式化为时分 */
	public static String changeToToday(Date time) {
		// A new formatter is made on each call; any exception, such as from a null time, yields an
		// empty string, and HH gives 24-hour time, so 2:05 PM becomes 14:05.
		DateFormat format = new SimpleDateFormat("HH:mm");
		String _time= "";
		try {
			_time= format.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _time;
	}

	/** 格式化为月/日 */
	public static String changeToNowYear(Date time) {
		DateFormat format = new SimpleDateFormat("MM/dd");
		String _time= "";
		try {
			_time= format.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _time;
	}

	/** 返回以前任意日期*/
	public static String changeToBefore(Date time) {
		// Includes the year, unlike changeToNowYear, so dates from other years stay unambiguous.
		DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		String _time= "";
		try {
			_time= format.format(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _time;
	}
}

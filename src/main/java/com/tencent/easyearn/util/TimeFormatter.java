/*
 * Compares the deadline with the current time in the device's default time zone. The checks run in
 * order: past, same day, under 24 hours, then full date.
 */
package com.tencent.easyearn.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Readable deadline of a task of the oldest road app. Written for the build from its caller (the task
 * card, which colours the deadline when the text says 今天 or 小时): a deadline later today reads
 * "今天 HH:mm", one within the next 24 hours "N小时后", a later one its date and time, a past one 已截止.
 * The time is in milliseconds.
 */
public class TimeFormatter {

	private static final long HOUR = 60L * 60L * 1000L;

	public static String format(long endTime) {
		long now = System.currentTimeMillis();
		if (endTime <= now) {
			return "已截止";
		}
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(endTime);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		// The same-calendar-day check runs before the 24-hour rule, so the hour form only ever
		// covers deadlines after midnight.
		if (end.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& end.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
			return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(endTime));
		}
		long left = endTime - now;
		if (left < 24 * HOUR) {
			// This rounds up. At 23:00, a deadline at 02:30 the next day is 3.5 hours away and
			// reads 4小时后.
			return (left + HOUR - 1) / HOUR + "小时后";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(endTime));
	}
}

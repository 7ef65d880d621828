/*
 * Turns server time texts into Date values or epoch milliseconds through one strict parser, then
 * formats them or compares them with the device clock. Every public reader goes through parse and
 * has its own fallback for unreadable input: 0 milliseconds, the text itself, false, day type 0 or
 * "0分钟". A new SimpleDateFormat is built for each call, so no formatter is shared between threads.
 */
package com.tencent.easyearn.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Server times come as text, usually "yyyy-MM-dd HH:mm:ss" (other common
 * layouts and epoch numbers in seconds or milliseconds are accepted too).
 *
 * The deadline helpers (getDeadlineType, getDeadlineState, getDueState, getExpireDayType,
 * getExpireState, getDeadlineDayType) all answer: 2 when the deadline falls today, 1 when it falls
 * tomorrow, 0 otherwise (later, passed or unreadable).
 */
public final class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Tried in this order, longest layout of each family first: SimpleDateFormat parses a leading
     * part and ignores the rest, so trying "yyyy-MM-dd" before "yyyy-MM-dd HH:mm:ss" would drop
     * the time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM.dd",
            "yyyyMMddHHmmss", "yyyyMMdd"
    };

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    public static SimpleDateFormat getFormatter(String pattern) {
        // Locale.CHINA keeps digits and text fixed whatever the device language; a fresh instance
        // each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Reads a server time; null when it cannot be read.
     */
    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String t = time.trim();
        if (t.isEmpty()) {
            return null;
        }
        // Nine to thirteen digits are an epoch value: anything below 100000000000 is seconds, so a
        // 10-digit value is multiplied by 1000, while a 13-digit one is already milliseconds.
        // Compact layouts have 8 or 14 digits and fall through to the patterns.
        if (t.matches("\\d{9,13}")) {
            long v = Long.parseLong(t);
            return new Date(v < 100000000000L ? v * 1000 : v);
        }
        for (String p : PATTERNS) {
            // Skips layouts more than two characters longer than the text: for a 10-character day
            // text the 19-character full layout is skipped and "yyyy-MM-dd" is tried. The compact
            // layouts are exempt from this length test.
            if (p.length() > t.length() + 2 && !p.startsWith("yyyyMMdd")) {
                continue;
            }
            try {
                SimpleDateFormat f = getFormatter(p);
                // Strict mode refuses values such as month 13 instead of rolling them into the
                // next year.
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
                // try the next layout
            }
        }
        return null;
    }

    /** Milliseconds since the epoch of a server time, or 0 when unreadable. */
    public static long getLongDate(String time) {
        Date d = parse(time);
        return d == null ? 0 : d.getTime();
    }

    /** Same as {@link #getLongDate(String)}. */
    public static long toTimestamp(String time) {
        return getLongDate(time);
    }

    /** A server time re-written with the given pattern; the input itself when unreadable. */
    public static String formatDate(String pattern, String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        return getFormatter(pattern).format(d);
    }

    /** Same as {@link #formatDate(String, String)}. */
    public static String format(String pattern, String time) {
        return formatDate(pattern, time);
    }

    /** Now plus the given number of days (a cycle in days, as text), in the given pattern. */
    public static String formatDateByAfterDay(String pattern, String days) {
        int n = 0;
        try {
            // Parsed as a double so "3.0" works; the cast drops the fraction ("2.7" gives 2), and
            // null or non-numeric text lands in the catch and leaves 0.
            n = (int) Double.parseDouble(days.trim());
        } catch (Exception ignored) {
            // no cycle: today
        }
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries over month and year ends; a negative count goes back.
        c.add(Calendar.DAY_OF_YEAR, n);
        return getFormatter(pattern).format(c.getTime());
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return getCurrentTime(DEFAULT_PATTERN);
    }

    public static String getCurrentTime(String pattern) {
        return getFormatter(pattern).format(new Date());
    }

    /** A moment in milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeStr(long millis) {
        return getFormatter(DEFAULT_PATTERN).format(new Date(millis));
    }

    /** A server time shown as a date "yyyy.MM.dd". */
    public static String getFormatStr(String time) {
        return formatDate("yyyy.MM.dd", time);
    }

    /** True when the deadline is still ahead but less than 24 hours away. */
    public static boolean isIn24Hours(String deadline) {
        long t = getLongDate(deadline);
        if (t <= 0) {
            return false;
        }
        long left = t - System.currentTimeMillis();
        return left >= 0 && left < DAY_MS;
    }

    private static int dayType(String deadline) {
        Date d = parse(deadline);
        if (d == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.setTime(d);
        // A deadline already passed answers 0 even when it fell earlier today.
        if (end.getTimeInMillis() < now.getTimeInMillis()) {
            return 0;
        }
        if (sameDay(now, end)) {
            return 2;
        }
        // Moving now forward one calendar day lets sameDay recognise tomorrow, also across the end
        // of a year, where DAY_OF_YEAR alone would start again.
        now.add(Calendar.DAY_OF_YEAR, 1);
        if (sameDay(now, end)) {
            return 1;
        }
        return 0;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static int getDeadlineType(String deadline) {
        return dayType(deadline);
    }

    public static int getDeadlineState(String deadline) {
        return dayType(deadline);
    }

    public static int getDeadlineDayType(String deadline) {
        return dayType(deadline);
    }

    public static int getDueState(String deadline) {
        return dayType(deadline);
    }

    public static int getExpireDayType(String deadline) {
        return dayType(deadline);
    }

    public static int getExpireState(String deadline) {
        return dayType(deadline);
    }

    /** Time left until endTime as "d天h小时m分钟" ("0分钟" once passed). */
    public static String getLeftTime(String endTime) {
        // An unreadable endTime gives 0 milliseconds, so left is negative and the answer is "0分钟".
        long left = getLongDate(endTime) - System.currentTimeMillis();
        if (left <= 0) {
            return "0分钟";
        }
        // Seconds are dropped. For 90061000 ms: 1501 minutes, 1 day, 25 % 24 = 1 hour and 1
        // minute, giving "1天1小时1分钟"; hours are written whenever days are, even as 0.
        long minutes = left / 60000;
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        long mins = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(mins).append("分钟");
        return sb.toString();
    }

    /** The next midnight (start of tomorrow) in milliseconds. */
    public static long getSmallHours() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The time fields are cleared before adding a day, so the result is the start of tomorrow,
        // not now plus 24 hours.
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    /** The midnight three days from now in milliseconds. */
    public static long getThreeDayHours() {
        // Start of tomorrow plus two fixed days of milliseconds gives the start of the third day
        // ahead.
        return getSmallHours() + 2 * DAY_MS;
    }

    /**
     * A duration in seconds as text: type 1 gives "mm:ss", any other type "HH:mm:ss".
     */
    public static String secondToTime(int seconds, int type) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (type == 1) {
            // For type 1 hours are folded into minutes: 3725 seconds gives "62:05", while other
            // types give "01:02:05".
            return String.format(Locale.US, "%02d:%02d", h * 60 + m, s);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    /** A duration in milliseconds as "mm:ss" (or "HH:mm:ss" from one hour on). */
    public static String msToTime(long ms) {
        long total = Math.max(0, ms) / 1000;
        long h = total / 3600;
        long m = (total % 3600) / 60;
        long s = total % 60;
        // The hour field is written only from one hour on: 65000 ms gives "01:05", 3661000 ms
        // gives "01:01:01".
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}

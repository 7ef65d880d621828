/*
 * Static formatters for distances, lengths, prices and server timestamps, plus recursive file
 * deletion. Number formats use Locale.CHINA, so the decimal separator is a dot. All three date
 * methods share reformat, which tries the full server pattern and then a date-only pattern.
 * Deletion goes depth-first through deleteRecursively.
 */
package com.tencent.routebase.utils;

import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 任务列表与详情共用的格式化与文件工具。
 * <ul>
 * <li>距离以米为单位，长度（mile）以公里为单位；</li>
 * <li>价格以元为单位；</li>
 * <li>时间字符串为服务端给出的 "yyyy-MM-dd HH:mm:ss"。</li>
 * </ul>
 */
public class RouteUtil {

    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private RouteUtil() {
    }

    /**
     * 距离（米）：不足 1 公里显示整米，否则保留一位小数的公里。例如 350 → "350米"，12345 → "12.3公里"。
     */
    public static String getRouteStr(double meters) {
        if (meters < 1000) {
            // The int cast truncates and negative values become 0, e.g. 999.9 gives 999米 and -5
            // gives 0米.
            return String.format(Locale.CHINA, "%d米", (int) Math.max(0, meters));
        }
        // Values from 1000 upward switch to kilometres, e.g. 1500 gives 1.5公里.
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }

    /**
     * 距离（米），格式同 {@link #getRouteStr(double)}。
     */
    public static String formatDistance(double meters) {
        return getRouteStr(meters);
    }

    /**
     * 长度（公里），保留一位小数，例如 2.04 → "2.0公里"。
     */
    public static String format(double mile) {
        return String.format(Locale.CHINA, "%.1f公里", mile);
    }

    /**
     * 长度（公里）：不足 1 公里显示整米，否则保留一位小数的公里。
     */
    public static String formatMile(double mile) {
        if (mile < 1) {
            // Converted to meters and truncated, e.g. 0.4567 gives 456米; negative values give 0米.
            return String.format(Locale.CHINA, "%d米", (int) Math.max(0, mile * 1000));
        }
        return String.format(Locale.CHINA, "%.1f公里", mile);
    }

    /**
     * 价格保留两位小数，例如 3 → "3.00"。
     */
    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * 价格最多两位小数并去掉末尾的 0，例如 3.0 → "3"，1.50 → "1.5"，2.345 → "2.35"。
     */
    public static String getString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // BigDecimal.valueOf would throw on NaN or infinity, so these cases return Java's text
            // for them instead.
            return String.valueOf(value);
        }
        // valueOf goes through Double.toString, so 2.345 is rounded as the decimal 2.345 and gives
        // 2.35.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned explicitly, so values that round to zero, such as -0.001, come out as 0
        // whatever stripTrailingZeros leaves.
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /**
     * 服务端时间只取日期，例如 "2020-06-30 23:59:59" → "2020-06-30"；无法解析时原样返回。
     */
    public static String format(String serverTime) {
        return reformat(serverTime, DATE_PATTERN);
    }

    /**
     * 截止时间，格式同 {@link #format(String)}。
     */
    public static String formatDeadline(String serverTime) {
        return reformat(serverTime, DATE_PATTERN);
    }

    /**
     * 日期，格式同 {@link #format(String)}。
     */
    public static String formatDate(String serverTime) {
        return reformat(serverTime, DATE_PATTERN);
    }

    private static String reformat(String serverTime, String pattern) {
        if (TextUtils.isEmpty(serverTime)) {
            return "";
        }
        try {
            // New SimpleDateFormat instances are created on every call because that class is not
            // thread-safe; parse reads from the start and ignores any trailing text.
            Date date = new SimpleDateFormat(SERVER_TIME_PATTERN, Locale.CHINA).parse(serverTime.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            try {
                // The second attempt accepts input that is already a bare date, e.g. 2020-06-30,
                // which fails the first pattern because it has no time.
                Date date = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(serverTime.trim());
                return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
            } catch (ParseException ignore) {
                return serverTime;
            }
        }
    }

    /**
     * 删除文件；目录连同其内容一起删除。
     *
     * @return 调用后文件是否已不存在
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * 清空目录下的内容；deleteSelf 为 true 时目录本身也删除。
     */
    public static void clearDir(String dir, boolean deleteSelf) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File root = new File(dir);
        // listFiles returns null when dir is missing or is not a directory, and then nothing is
        // removed; a failed root.delete is not reported.
        File[] children = root.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (deleteSelf) {
            root.delete();
        }
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory. Their
            // results are ignored, and any child left behind makes this directory's own delete
            // return false.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // Also counts as success when the file disappeared between the exists check and the
        // delete.
        return file.delete() || !file.exists();
    }
}

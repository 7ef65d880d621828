/*
 * Static helpers that turn numbers and a time string into Chinese display text.
 */
package com.tencent.easyearn.newlyroute.adapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdapterUtil {

    /**
     * Values below 1 are shown in metres, truncated, so 0.3456 gives 345米; 1 and above keep one
     * decimal, so 2.34 gives 2.3公里.
     */
    public static String formatMileage(double mile) {
        if (mile < 1) {
            return String.format(Locale.CHINA, "%d米", (int) (mile * 1000));
        } else {
            return String.format(Locale.CHINA, "%.1f公里", mile);
        }
    }

    /**
     * 距离
     * @param dis
     * @return
     */
    public static String formatDistance(double dis) {
        // Both 0.05 and 0.099 show the fixed <100米 text; 0.1 up to below 1 becomes whole metres
        // and larger values get one decimal.
        if (dis < 0.1f)
            return "<100米";
        else if (dis < 1)
            return String.format(Locale.CHINA, "%d米", (int)(dis * 1000));
        else
            return String.format(Locale.CHINA, "%.1f公里", dis);
    }

    /**
     * 格式化任务包大小
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Below 1 the value is multiplied by 1024 and truncated, e.g. 0.5 gives 512kb.
        if (size < 1)
            return String.format(Locale.CHINA, "%dkb", (int)(size * 1024f));
        else
            return String.format(Locale.CHINA, "%.1fM", size);
    }

    /**
     * 解析取消任务提示
     * @param canReceiveTime
     * @return
     */
    public static String getCancelTips(String canReceiveTime) {
        String tips = "";

        // The input must be yyyy-MM-dd HH:mm; the appended seconds make it match the parser
        // pattern.
        canReceiveTime += ":00";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date receiveTime = simpleDateFormat.parse(canReceiveTime);
            long interval = receiveTime.getTime() - System.currentTimeMillis();
            // A receive time more than four days (345,600,000 ms) ahead selects the 54-hour
            // message. Anything else, including a past time, selects the 36-hour one.
            tips = interval > (4 * 24 * 3600 * 1000L) ? "该任务54小时内不可再次领取" : "该任务36小时内不可再次领取";
        } catch (ParseException e) {
            e.printStackTrace();
            tips = "释放后该任务短时间内不可再次领取";
        }
        return tips;
    }
}

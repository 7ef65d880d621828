/*
 * Formats the current time and converts a millisecond duration to a clock string. The two
 * current-time helpers build a fresh SimpleDateFormat on each call, in the default time zone.
 * msToTime splits whole seconds into hours, minutes and seconds and pads each part with
 * unitFormat.
 */
package com.tencent.easyearn.indoorbase.utils;

import com.tencent.easyearn.common.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 将获取的当前时间格式化后返回
     */
    public static String getCurrentTime(){
        String time = null;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        time = sdf.format(date);
        return time;
    }

    public static String getUploadPOIDetailTime(){
        String time = null;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        time = sdf.format(date);
        return time;
    }

    public static void printCurrentTime(){
        String time = null;
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        time = sdf.format(date);
        LogUtils.e("time","current time:" + time);
    }

    /**
     * 将毫秒格式的时间转换为小时分钟秒
     * @param time
     */
    public static String msToTime(int time){
        // Zero or negative input yields "00:00".
        if (time<=0)
            return "00:00";
        else {
            // Integer division drops the milliseconds, so 61999 becomes 61 s.
            time /= 1000;
            int minute = time / 60;
            int hour;
            String strMinute;
            String strSecond;
            String minuteSecond;
            if (time < 60) {
                strSecond = unitFormat(time);
                return "00"+":"+strSecond;
            }
            else if (minute < 60) {
                // Under an hour, 61 s gives "01:01".
                strMinute = unitFormat(minute);
                strSecond = unitFormat(time % 60);
                return strMinute + ":" + strSecond;
            }
            else {
                // For 3725 s, minute is 62, hour 1, the remaining minute 2 and seconds 3725 - 3600
                // - 120 = 5, giving "01:02:05"; hours never wrap at 24.
                hour = minute / 60;
                minute %= 60;
                strMinute = unitFormat(minute);
                strSecond = unitFormat(time - hour * 3600 - minute * 60);
                minuteSecond = strMinute + ":" + strSecond;
                return unitFormat(hour) + ":" + minuteSecond;
            }
        }
    }

    /**
     * 将某一个时间人性化格式打印出来，保证数字显示两位
     * @param time
     */
    public static String unitFormat(int time){
        String Timestr = null;
        // Only 0 to 9 get a leading zero, so 100 hours prints as "100".
        if (time >= 0 && time < 10){
            Timestr = "0" + Integer.toString(time);
        } else {
            Timestr = "" + time;
        }
        return Timestr;
    }

}

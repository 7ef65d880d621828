/*
 * Builds and records performance log entries through a fluent chain: action picks a type, and the
 * setters add a duration, a timing series, a sampling rate, the network mode and extra key/value
 * fields. send then filters the entry and writes it as one line. Durations can also be measured
 * with start and end, which share a static map across all items, so the two calls may come from
 * different item objects as long as type and tag match. send drops the entry when statistics are
 * off, when it reports a log-submission server call, or when sampling rejects it.
 */
package com.tencent.easyearn.indoorbase.controller.statistics;

import android.os.Build;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.indoorbase.config.PoiConstants;
import com.tencent.easyearn.indoorbase.entity.Tuple;
import com.tencent.easyearn.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerfStatistics {

    private final static Logger logger = LoggerFactory.getLogger("PerfStatistics");

    public final static String ACTION_SERVER_REQUEST = "Server";
    public final static String ACTION_USER_UPLOAD = "User_Upload";
    public final static String ACTION_USER_DOWNLOAD = "User_Download";
    public final static String ACTION_USER_EDIT = "User_Edit";
    public final static String ACTION_PAGE_LOAD = "PageLoad";
    public final static String ACTION_USER_TAKE_PICTURE = "User_TakePhoto";
    public final static String ACTION_USER_COLLECT = "User_Collect";

    /**
     * 性能统计初始化。
     *
     * @param actionTypeParam 性能统计类型（{@ACTION_SERVER_REQUEST} 或 {@ACTION_PAGE_LOAD}）
     */
    public static PerfStatisticsItem action(String actionTypeParam) {
        // actionType is private, so this is the only way to set an item's type; it must be set
        // before start, end or send, which read it.
        return new PerfStatisticsItem().actionType(actionTypeParam);
    }


    public static class PerfStatisticsItem {

        private final static String EXTRAPARAMKEY_PAGENAME = "PageName";
        public final static String EXTRAPARAMKEY_TASKID = "TaskId";

        /**
         * Shared by every item: keys are actionType + tag, values are start timestamps in
         * milliseconds.
         */
        private static HashMap<String, Long> mTimeMap = new HashMap<>();

        private static final int RATE_LOW = 10; //低频采样
        private static final int RATE_HIGH = 5; //高频采样
        /**
         * With sampling on, an entry is kept only when nextInt(rate) returns this value, about one
         * in rate entries.
         */
        private static final int TARGET_RANDOM_VALUE = 1; //任意n取到1可认为符合采样要求

        private String actionType; //统计类型
        private long time; // 时间
        private ArrayList<Long> times = new ArrayList<>(); //耗时时间序列
        /**
         * False by default, so rate is ignored unless one of the rate setters runs.
         */
        private boolean sampling = false; //是否采样
        private int rate; //采样频率
        private List<Tuple<String, Object>> extraParam = new ArrayList<>(); //动态扩展统计字段
        private String netType; //前台网络标识

        private PerfStatisticsItem actionType(String actionType) {
            PerfStatisticsItem.this.actionType = actionType;
            return this;
        }

        /**
         * 统计耗时
         */
        public PerfStatisticsItem time(long time) {
            PerfStatisticsItem.this.time = time;
            return this;
        }


        /**
         * 统计耗时时序
         */
        public PerfStatisticsItem times(ArrayList<Long> times) {
            if (times != null) {
                // A null list leaves the current series in place; a non-null list is kept by
                // reference.
                PerfStatisticsItem.this.times = times;
            }
            return this;
        }

        /**
         * 低频采样
         */
        public PerfStatisticsItem rateLow() {
            PerfStatisticsItem.this.sampling = true;
            PerfStatisticsItem.this.rate = RATE_LOW;
            return this;
        }


        /**
         * 高频采样
         */
        public PerfStatisticsItem rateHigh() {
            PerfStatisticsItem.this.sampling = true;
            PerfStatisticsItem.this.rate = RATE_HIGH;
            return this;
        }


        /**
         * 指定频率采样
         */
        public PerfStatisticsItem rate(int rate) {
            PerfStatisticsItem.this.sampling = true;
            PerfStatisticsItem.this.rate = rate;
            return this;
        }


        /**
         * 获取当前网络标示
         */
        public PerfStatisticsItem netType() {
            PerfStatisticsItem.this.netType = NetworkUtil.getCurrentNetMode();
            return this;
        }


        /**
         * 支持动态扩展统计字段
         */
        public PerfStatisticsItem extra(String key, Object body) {
            PerfStatisticsItem.this.extraParam.add(new Tuple(key, body));
            return this;
        }

        /**
         * Key为预定义常量，此处为页面名称
         *
         * @return 性能日志对象
         * @param pageName : 页面名称，一般为Fragment、Activity全名
         */
        public PerfStatisticsItem page(String pageName) {
            PerfStatisticsItem.this.extraParam.add(new Tuple(EXTRAPARAMKEY_PAGENAME, pageName));
            return this;
        }


        /**
         * 开始记时，不一定与结束相连
         *
         * @param tag 使用者赋值，用来唯一识别该次记时
         */
        public PerfStatisticsItem start(String tag) {
            // A repeated start with the same type and tag overwrites the earlier timestamp.
            mTimeMap.put(actionType + tag, System.currentTimeMillis());
            return this;
        }


        /**
         * 计时结束，不一定与开始相连
         */
        public PerfStatisticsItem end(String tag) {
            // Without a matching start, time keeps its previous value. For example, start("load")
            // at 1000 ms and end("load") at 1250 ms on a PageLoad item set time to 250 and remove
            // the key, so a second end does nothing.
            if (mTimeMap.containsKey(actionType + tag)) {
                time = System.currentTimeMillis() - mTimeMap.get(actionType + tag);
                mTimeMap.remove(actionType + tag);
            }
            return this;
        }


        /**
         * 发送打点统计日志
         */
        public void send() {
            if (!PoiConstants.sCommonConfig.getIsStatisticsOpen()) {
                return;
            }

            if (isNoNeedStaticServerAction()) {
                return;
            }

            if (sampling) { //是否采样
                Random random = new Random();
                // nextInt returns 0..rate-1 and needs rate above 0; with RATE_LOW (10), the chance
                // of drawing 1 is one in ten.
                int res = random.nextInt(rate);
                if (res != TARGET_RANDOM_VALUE) {
                    return;
                }
            }
            String timeStr = getTimeStr(); //序列化耗时字段
            // An entry with neither a positive duration nor any timing series carries no
            // measurement and is not written.
            if (time > 0 || timeStr.length() != 0) {
                saveToFile(timeStr);
            }

        }


        /**
         * 转化成postString字符串
         */
        private String getTimeStr() {

            StringBuilder builder = new StringBuilder();
            for (Long timeValue : times) {
                // Joins the values with '|' and strips the trailing separator, so [120, 80]
                // becomes "120|80" and an empty list gives an empty string.
                builder.append(timeValue + "|");
            }
            String res = builder.toString();
            if (res.length() > 0) {
                res = res.substring(0, res.length() - 1);
            }
            return res;
        }


        /**
         * 转化成postString字符串
         */
        private String getExtraStr() {

            StringBuilder builder = new StringBuilder();
            for (Tuple<String, Object> param : extraParam) {
                // Same format with key:value pairs, e.g. PageName:Main|TaskId:7.
                builder.append(param.getItem1() + ":" + param.getItem2() + "|");
            }
            String res = builder.toString();
            if (res.length() > 0) {
                res = res.substring(0, res.length() - 1);
            }
            return res;
        }


        /**
         * 判断是否上报SERVER性能统计日志
         */
        private boolean isNoNeedStaticServerAction() {
            if (actionType.equalsIgnoreCase(ACTION_SERVER_REQUEST)) {
                for (Tuple<String, Object> param : extraParam) {
                    // Matches the funcName key and its value case-insensitively, so server
                    // requests that submit these statistics or logs are not themselves reported.
                    if (param.getItem1().equalsIgnoreCase("funcName")) {
                        if (param.getItem2().toString().equalsIgnoreCase("perfStatisticsSubmit") || param.getItem2().toString()
                                .equalsIgnoreCase("submitLog")) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }


        /**
         * 统计数据打点日志
         *
         * @param postString //需要上报的字符串
         */
        private void saveToFile(String postString) {
            // This local time is the write moment and shadows the field; the measured duration is
            // written separately as runTime.
            long time = System.currentTimeMillis();
            String deviceId = DeviceUtils.getDeviceId(Constants.APP);
            String appVersion = PoiConstants.APP_VERSION_NAME;
            String osVersion = Build.VERSION.RELEASE;
            String phoneModel = DeviceUtils.getPhoneModel();
            String auth = AccountInfo.getUserOpenId();
            String actionType = PerfStatisticsItem.this.actionType;
            boolean sampling = PerfStatisticsItem.this.sampling;
            long runTime = PerfStatisticsItem.this.time;
            String extra = getExtraStr();
            String netType = PerfStatisticsItem.this.netType;
            // Writes twelve '@'-separated fields in a fixed order; netType prints as null unless
            // netType() was called on the chain.
            logger.debug(time + "@" + deviceId + "@" + appVersion + "@" + osVersion + "@" + phoneModel + "@" + auth + "@"
                    + actionType + "@" + sampling + "@" + runTime + "@" + postString + "@" + extra + "@" + netType + "\n");
        }

        private void uploadNow(String postString) {
        }

    }

}

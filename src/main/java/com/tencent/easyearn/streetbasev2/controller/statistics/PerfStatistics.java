/*
 * Builds and records performance and user-action log entries through a fluent builder. action
 * creates a PerfStatisticsItem, and chained calls set the duration, a list of times, a sampling
 * rate, the network mode and key/value extras. start and end measure elapsed time through a static
 * map keyed by action type plus tag, shared by every item. send drops the entry when statistics
 * are off, when it is a Server call to perfStatisticsSubmit or submitLog, when sampling rejects
 * it, or when it has no time data. Otherwise it writes one '@'-separated line at debug level.
 */
package com.tencent.easyearn.streetbasev2.controller.statistics;

import android.os.Build;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.NetworkUtil;
import com.tencent.easyearn.streetbasev2.config.PoiConstants;
import com.tencent.easyearn.streetbasev2.entity.Tuple;
import com.tencent.easyearn.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * <p/> desc : 用于记录应用耗时及操作数据等日志
 */
public class PerfStatistics {

    public final static String ACTION_USER_EDIT = "User_Edit";
    public final static String ACTION_USER_COLLECT = "User_Collect";
    public final static String ACTION_USER_UPLOAD = "User_Upload";
    public final static String ACTION_USER_DOWNLOAD = "User_Download";
    public final static String ACTION_SERVER_REQUEST = "Server";
    public static final String ACTION_PAGE_LOAD = "PageLoad";
    public final static String ACTION_USER_TAKE_PICTURE = "User_TakePhoto";
    private static Logger logger = LoggerFactory.getLogger("PerfStatistics");

    public static PerfStatisticsItem action(String actionType){
        return new PerfStatisticsItem().actionType(actionType);
    }

    public static class PerfStatisticsItem {
        private static final int Target_Random_Value = 1;

        /**
         * Static so that start and end can run on different item instances, as long as both use
         * the same actionType and tag.
         */
        private static HashMap<String,Long> mTimeMap = new HashMap<>();
        public static final String EXTRAPARAMKEY_TASKID = "TaskId";

        private static final String EXTRAPARAMKEY_PAGENAME = "PageName";
        private String actionType;
        private ArrayList<Long> times = new ArrayList<>();
        private long time;
        private static final int RATE_LOW = 10;
        private static final int RATE_HIGH = 5;
        private int rate;
        private String netType;

        private boolean sampling = false;
        private List<Tuple<String,Object>> extraParam = new ArrayList<>();

        /**
         * Private, so the action type can only be set through PerfStatistics.action.
         */
        private PerfStatisticsItem actionType(String actionType){
            this.actionType = actionType;
            return this;
        }

        public PerfStatisticsItem time(long time){
            this.time = time;
            return this;
        }

        /**
         * A null list is ignored and the empty default is kept.
         */
        public PerfStatisticsItem times(ArrayList<Long> times){
            if (times != null) {
                this.times = times;
            }
            return this;
        }
        /**
         * 低采样率，约十分之一
         */
        public PerfStatisticsItem rateLow(){
            this.sampling = true;
            this.rate = RATE_LOW;
            return this;
        }

        /**
         * 较高采样率，约五分之一
         */
        public PerfStatisticsItem rateHigh(){
            this.sampling = true;
            this.rate = RATE_HIGH;
            return this;
        }

        /**
         * rate must be positive, or Random.nextInt throws; with 1, nextInt(1) is always 0, so
         * every entry is dropped.
         */
        public PerfStatisticsItem rate(int rate){
            this.sampling = true;
            this.rate = rate;
            return this;
        }

        public PerfStatisticsItem netType(){
            this.netType = NetworkUtil.getCurrentNetMode();
            return this;
        }

        public PerfStatisticsItem extra(String key,Object value){
            extraParam.add(new Tuple<String, Object>(key,value));
            return this;
        }

        public PerfStatisticsItem page(String pageName){
            extraParam.add(new Tuple<String, Object>(EXTRAPARAMKEY_PAGENAME,pageName));
            return this;
        }

        /**
         * 开始计时
         * @param tag  与 actionType 一起标识一次计时
         */
        public PerfStatisticsItem start(String tag){
            // A second start with the same key overwrites the first start time.
            mTimeMap.put(actionType + tag,System.currentTimeMillis());
            return this;
        }

        /**
         * Without a matching start, time keeps its earlier value; for a start at 1000 ms and an
         * end at 1250 ms, time becomes 250 and the key is removed.
         */
        public PerfStatisticsItem end(String tag){
            if(mTimeMap.containsKey(actionType + tag)) {
                time = System.currentTimeMillis() - mTimeMap.get(actionType + tag);
                mTimeMap.remove(actionType + tag);
            }
            return this;
        }

        public void send(){
            if(!PoiConstants.sCommonConfig.getIsStatisticsOpen())
                return;
            
            if (isNoNeedStaticServerAction()){
                return ;
            }

            // An entry is kept only when the draw equals 1: with rateHigh it is one of 0 to 4, so
            // about one in five entries is kept.
            if(sampling) {
                Random r = new Random();
                int num = r.nextInt(rate);
                if (num != Target_Random_Value) { //no one matches
                    return;
                }
            }

            String timesStr = getTimeStr();
            // Entries with neither a positive duration nor any listed times are discarded.
            if (time <= 0 && timesStr.length() == 0) { //invalid time
                return;
            }

            saveToFile(timesStr);
        }

        /**
         * Joins the times with '|' and drops the trailing separator, e.g. [12, 30] gives "12|30";
         * an empty list gives "".
         */
        private String getTimeStr() {
            StringBuilder sb = new StringBuilder();
            for (long tp : times) {
                sb.append( tp + "|");
            }
            String ret = sb.toString();
            if (ret.length() > 0) {  //remove the last all
                ret = ret.substring(0, ret.length() - 1);
            }
            return ret;
        }

        /**
         * Formats the extras as key:value pairs joined by '|', e.g. "TaskId:7|PageName:Home", in
         * the order they were added.
         */
        private String getExtraStr() {
            StringBuilder sb = new StringBuilder();
            for (Tuple<String, Object> item : extraParam) {
               sb.append(item.getItem1() + ":" + item.getItem2() + "|");
            }
            String str = sb.toString();
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            }

            return str;
        }

        /**
         * The action type and the funcName key and values are matched ignoring case.
         */
        private boolean isNoNeedStaticServerAction (){
            if (this.actionType.equalsIgnoreCase("Server")){
                for (Tuple<String,Object> extra : extraParam){
                    if (extra.getItem1().equalsIgnoreCase("funcName") &&
                            (extra.getItem2().toString().equalsIgnoreCase("perfStatisticsSubmit")||
                            extra.getItem2().toString().equalsIgnoreCase("submitLog"))
                            ){
                        return true;
                    }
                }
            }

            return false;
        }

        private void uploadNow(String timesStr) {
        }

        /**
         * Fields are written in a fixed order: record time, device id, app version, OS release,
         * model, account id, type, sampling flag, duration, times, extras and network, separated
         * by '@'. If netType was never called, the last field prints "null".
         */
        private void saveToFile(String timesStr) {
            long recordTime = System.currentTimeMillis();
            String androidId = DeviceUtils.getDeviceId(Constants.APP);
            String appVersion = PoiConstants.APP_VERSION_NAME;
            String osVersion = Build.VERSION.RELEASE;
            String deviceModel = DeviceUtils.getPhoneModel();
            String accountId = AccountInfo.getUserOpenId();
            String type = actionType;
            boolean isSampling = sampling;
            long timeCost = time;
            String extra = getExtraStr();
            String net = netType;

            StringBuilder msgbuilder = new StringBuilder();
            String delim = "@";
            msgbuilder.append(recordTime + delim);
            msgbuilder.append(androidId + delim);
            msgbuilder.append(appVersion + delim);
            msgbuilder.append(osVersion + delim);
            msgbuilder.append(deviceModel + delim);
            msgbuilder.append(accountId + delim);
            msgbuilder.append(type + delim);
            msgbuilder.append(isSampling + delim);
            msgbuilder.append(timeCost + delim);
            msgbuilder.append(timesStr + delim);
            msgbuilder.append(extra + delim);
            msgbuilder.append(net + "\n");

            logger.debug(msgbuilder.toString());
        }
    }
}

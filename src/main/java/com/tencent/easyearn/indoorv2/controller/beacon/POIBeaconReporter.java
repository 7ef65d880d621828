/*
 * Sends POI beacon events through UserAction.onUserAction. The typed helpers turn one value into a
 * string in a fresh single-entry map, and reportError maps an ErrorType to a fixed fail code. Both
 * funnel into the private report, while reportTime passes an elapsed time and no map. Every path
 * sets its last two flags from Constants.DEBUG: true in debug builds, false otherwise.
 */
package com.tencent.easyearn.indoorv2.controller.beacon;

import com.tencent.beacon.event.UserAction;
import com.tencent.easyearn.common.util.Constants;

import java.util.HashMap;

public class POIBeaconReporter {
    /**
     * Only ERROR_1 exists, and reportError gives it the param_FailCode entry. A new constant
     * without its own case would be sent with an empty map.
     */
    enum ErrorType{
        ERROR_1
    };

    final private static String TAG = "BeaconReport";

    public static void reportIntValue(POIReportConstants.ReportBean bean, String key, int value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, String.valueOf(value));
        report(bean, map);
    }

    public static void reportLongValue(POIReportConstants.ReportBean bean, String key, long value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, String.valueOf(value));
        report(bean, map);
    }

    public static void reportDoubleValue(POIReportConstants.ReportBean bean, String key, double value){
        HashMap<String, String> map = new HashMap<>();
        map.put(key, String.valueOf(value));
        report(bean, map);
    }

    public static void reportError(POIReportConstants.ReportBean bean, ErrorType type){
        HashMap<String, String> map = new HashMap<>();
        switch (type){
            case ERROR_1:
                map.put("param_FailCode", "900");
                break;
        }
        report(bean, map);
    }

    /**
     * 主动上报用户的操作
     * @param bean 上报的事件标识
     * @param time 耗时: ms
     */
    public static void reportTime(POIReportConstants.ReportBean bean, long time) {
        // The elapsed milliseconds take the slot where report passes -1, and no parameter map is
        // attached.
        if (Constants.DEBUG) {
            UserAction.onUserAction(bean.getEvent(), true, time, -1, null, true, true);
        }else{
            UserAction.onUserAction(bean.getEvent(), true, time, -1, null, false, false);
        }
    }

    public static void report(POIReportConstants.ReportBean bean) {
        report(bean, null);
    }

    private static void report(POIReportConstants.ReportBean bean, HashMap<String, String> map) {

        if (Constants.DEBUG) {
            UserAction.onUserAction(bean.getEvent(), true, -1, -1, map, true, true);
        }else{
            UserAction.onUserAction(bean.getEvent(), true, -1, -1, map, false, false);
        }
    }
}

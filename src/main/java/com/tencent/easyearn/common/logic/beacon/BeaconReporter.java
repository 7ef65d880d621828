/*
 * Sends analytics events to Beacon. Each overload builds a BeaconEvent whose code is the
 * ReportBean's event name and marks it succeeded. The event is sent real-time in debug builds and
 * normally otherwise. The result is logged as debug when it is null or a success, and as an error
 * on failure. The map path adds the user's open id, and the typed helpers put one value into a
 * fresh map and go through it.
 */
package com.tencent.easyearn.common.logic.beacon;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.beacon.event.open.EventType;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.JsonUtil;
import com.tencent.easyearn.common.util.LogUtils;

import java.util.HashMap;

public class BeaconReporter {


    public static void report(ReportBean bean) {
        report(bean, null);
    }

    private final static String OPENID = "open_id";

    /**
     * With no params, the map gets event name → description plus open_id. With a caller's map,
     * open_id is put into that same map only when absent, so the caller's map changes and an
     * existing open_id is kept.
     */
    public static void report(ReportBean bean, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
            params.put(bean.getEvent(), bean.getDesc());
            params.put(OPENID, AccountInfo.getUserOpenId());
        }else if(!params.containsKey(OPENID)){
            params.put(OPENID, AccountInfo.getUserOpenId());
        }
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withCode(bean.getEvent()).withParams(params)
                .withIsSucceed(true)
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withType(Constants.DEBUG ? EventType.REALTIME : EventType.NORMAL)
                .build();
        EventResult eventResult = BeaconReport.getInstance().report(beaconEvent);
        if (eventResult == null || eventResult.isSuccess()) {
            LogUtils.d("Beacon", JsonUtil.objectToJson(eventResult));
        } else {
            LogUtils.e("Beacon", JsonUtil.objectToJson(eventResult));
        }
    }

    /**
     * Sends just one key/value pair, with neither the open id nor the bean's description.
     */
    public static void report(ReportBean bean, String key, String value) {
        BeaconEvent beaconEvent = BeaconEvent.builder()
                .withCode(bean.getEvent()).withParams(key, value)
                .withIsSucceed(true)
                .withAppKey("YOUR_BEACON_APP_KEY")
                .withType(Constants.DEBUG ? EventType.REALTIME : EventType.NORMAL)
                .build();
        EventResult eventResult = BeaconReport.getInstance().report(beaconEvent);
        if (eventResult == null || eventResult.isSuccess()) {
            LogUtils.d("Beacon", JsonUtil.objectToJson(eventResult));
        } else {
            LogUtils.e("Beacon", JsonUtil.objectToJson(eventResult));
        }
    }

    /**
     * Each typed helper stringifies its value with String.valueOf, e.g. 3.5 becomes "3.5". The map
     * path then adds open_id but not the description.
     */
    public static void reportIntValue(ReportBean bean, String key, int value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(value));
        report(bean, params);
    }

    public static void reportLongValue(ReportBean bean, String key, long value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(value));
        report(bean, params);
    }

    public static void reportDoubleValue(ReportBean bean, String key, double value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(value));
        report(bean, params);
    }

    public static void reportTime(ReportBean bean, long time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("elapse", String.valueOf(time));
        report(bean, params);
    }

    public static void reportCardShow() {
        BeaconReporter.report(new ReportBean("qie_huodong_ditukapian", "卡片打开次数"));
    }


}

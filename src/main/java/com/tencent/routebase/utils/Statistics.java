/*
 * Sends analytics events through the Beacon UserAction API and adds common fields to each event:
 * the current time in ms, the qimei from BeaconReport and the active network type name. init must
 * run before record, because it stores the ConnectivityManager that fillInCommonInfo reads.
 * Without init, the resulting NullPointerException is caught and logged in record and the event is
 * dropped. The overloads without params pass null to the ones that take a map.
 */
package com.tencent.routebase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.beacon.event.open.BeaconReport;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点模块
 */

public class Statistics {
    private static final String TAG = Statistics.class.getSimpleName();
    private static Statistics statistics = new Statistics();
    private ConnectivityManager networkType;
    private Context context;

    public static Statistics getInstance() {
        if (statistics == null) {
            statistics = new Statistics();
        }
        return statistics;
    }

    public void init(Context context) {
        this.context = context;
        networkType = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Any failure, including one while filling in common info, is caught as Throwable and logged,
     * so reporting never throws to callers.
     */
    public void record(String key, boolean isRealTime, Map params) {
        try {
            UserAction.onUserAction(key, isRealTime, -1, -1,
                    fillInCommonInfo(params), false);
        } catch (Throwable e) {
            Log.e(TAG, e.toString());
        }
    }

    public void record(String key, boolean isRealTime) {
        record(key, isRealTime, null);
    }

    public void record(String webKey, String eventKey, boolean isRealTime, Map params) {
        try {
            UserAction.onUserAction(webKey, isRealTime, -1, -1,
                    fillInCommonInfo(params), false);
        } catch (Throwable t) {
            Log.e(TAG, t.toString());
        }
    }

    public void record(String webKey, String eventKey, boolean isRealTime) {
        record(webKey, eventKey, isRealTime, null);
    }

    /**
     * A caller's map is filled in place and returned, so the caller sees the added time, qimei and
     * network entries; null gets a fresh HashMap. If the qimei lookup throws, that key is left out
     * and the other keys are still added.
     */
    private Map<String, String> fillInCommonInfo(Map<String, String> extraParams) {
        Map<String, String> params = extraParams;
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("time", "" + new Date().getTime());
        try {
            params.put("qimei", BeaconReport.getInstance()
                    .getQimei("YOUR_BEACON_APP_KEY").getQimei36());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkType.getActiveNetworkInfo() != null) {
            params.put("network", networkType.getActiveNetworkInfo().getTypeName());
        } else {
            // With no active network the key is still present, with a null value.
            params.put("network", null);
        }
        return params;
    }
}

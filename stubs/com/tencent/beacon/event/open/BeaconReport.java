// Stand-in for the Tencent Beacon SDK's BeaconReport. Written from its callers: settings, start,
// report(event) and getQimei(appKey). There is no report server: events are taken and dropped (the
// result says taken). getQimei answers the device ids once start (or the QIMEI SDK's init) has run,
// else empty ids.
package com.tencent.beacon.event.open;

import android.content.Context;

import com.tencent.qimei.sdk.Qimei;
import com.tencent.qimei.sdk.QimeiSDK;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();

    private volatile boolean started;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setLogAble(boolean logAble) {
    }

    public void setCollectProcessInfo(boolean collect) {
    }

    public void setChannelID(String channel) {
    }

    public void setUserID(String appKey, String userId) {
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        QimeiSDK.getInstance(appKey).init(context);
        started = true;
    }

    public EventResult report(BeaconEvent event) {
        return new EventResult(event != null, event == null ? null : event.getCode());
    }

    public Qimei getQimei(String appKey) {
        Qimei q = QimeiSDK.getInstance(appKey).getQimei();
        return q != null ? q : new Qimei("", "");
    }
}

// Stand-in for the OCR SDK's usage reporter (com.tencent.cloud.huiyansdkocr.tools.EventReporter),
// which sends events to the maker's analytics. Written from its callers: every event is only
// written to the SDK log (WLogger), with the common fields set through setCommonField/setField.
package com.tencent.cloud.huiyansdkocr.tools;

import android.content.Context;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final EventReporter INSTANCE = new EventReporter();

    private final Map<String, String> commonFields = new ConcurrentHashMap<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void setCommonField(String key, String value) {
        if (key != null && value != null) {
            commonFields.put(key, value);
        }
    }

    public void setField(String key, String value) {
        setCommonField(key, value);
    }

    public void trackEvent(Context context, String event, String label, Properties properties) {
        log("event", event, label, properties);
    }

    public void trackFailureEvent(Context context, String event, String label, Properties properties) {
        log("failure", event, label, properties);
    }

    public void trackNetworkEvent(Context context, String event, String label, Properties properties) {
        log("network", event, label, properties);
    }

    public void report(Context context, String event, String label, Properties properties) {
        log("report", event, label, properties);
    }

    public void reportEvent(Context context, String event, String label, Properties properties) {
        log("event", event, label, properties);
    }

    public void reportWithProperties(Context context, String event, String label, Properties properties) {
        log("report", event, label, properties);
    }

    private void log(String kind, String event, String label, Properties properties) {
        WLogger.d(TAG, kind + " " + event + (label == null ? "" : " " + label)
                + (properties == null ? "" : " " + properties) + " " + commonFields);
    }
}

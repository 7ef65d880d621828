// Stand-in for the Tencent Beacon SDK's older UserAction. Written from its callers: onUserAction (six or
// seven arguments) and its obfuscated twin a(...). There is no report server: events are taken and
// dropped.
package com.tencent.beacon.event;

import java.util.Map;

public class UserAction {
    public static boolean onUserAction(String event, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime) {
        return event != null;
    }

    public static boolean onUserAction(String event, boolean isSucceed, long elapse, long size,
            Map<String, String> params, boolean isRealTime, boolean isImmediate) {
        return event != null;
    }

    public static boolean a(String event, boolean isSucceed, long elapse, long size, Map<String, String> params,
            boolean isRealTime, boolean isImmediate) {
        return onUserAction(event, isSucceed, elapse, size, params, isRealTime, isImmediate);
    }
}

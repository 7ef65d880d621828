// Stand-in for the Tencent push SDK's XGApiConfig. Written from its callers: the access id and key, kept
// in the app's SharedPreferences so they survive a restart.
package com.tencent.tpns.baseapi;

import android.content.Context;

public class XGApiConfig {
    private static final String PREFS = "tpush_stand_in";

    public static long getAccessId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("access_id", 0L);
    }

    public static void setAccessId(Context context, long accessId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("access_id", accessId).apply();
    }

    public static void setAccessKey(Context context, String accessKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("access_key", accessKey).apply();
    }
}

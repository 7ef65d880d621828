// Stand-in for the Tencent push SDK's XGPushConfig. Written from its callers: the debug switch (kept in
// the app's SharedPreferences) and the pull-up-other-apps switch (kept, used for nothing).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "tpush_stand_in";

    public static void enableDebug(Context context, boolean debug) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("debug", debug).apply();
    }

    public static boolean isEnableDebug(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("debug", false);
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("pull_up_other_app", enable).apply();
    }
}

/*
 * Reads and writes single int and string values, and removes keys, in one app-private preferences
 * file. Each call fetches that file from the context passed in.
 */
package com.tencent.easyearn.indoorbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values (camera flash state, tip dates, shown-once flags) kept in one preferences file.
 */
public class SharePreferenceListUtils {
    /**
     * Name of the preferences file; changing it leaves the values stored under the old name
     * unread.
     */
    public static final String SAVE_LIST_TO_SHARE_PREFERENCE = "save_list_to_share_preference";

    private SharePreferenceListUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static void putIntValue(Context context, String key, int value) {
        // commit() writes before it returns, so each put or remove blocks its thread; the boolean
        // that commit returns is not passed back to the caller.
        preferences(context).edit().putInt(key, value).commit();
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static void putStringValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).commit();
    }
}

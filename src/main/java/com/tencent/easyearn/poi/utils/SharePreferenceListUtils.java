/*
 * Stores and reads strings by tag in one private SharedPreferences file. Both methods name the
 * same file, so a value written by putString is what getString2 returns.
 */
package com.tencent.easyearn.poi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceListUtils {

    public static void putString(Context context, String tag, String string) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("save_list_to_share_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(tag, string);
        // commit writes the change synchronously before returning.
        edit.commit();
    }

    public static String getString2(Context context, String tag, String string) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("save_list_to_share_preference", Context.MODE_PRIVATE);
        // The third argument is the fallback returned when the tag has no stored value.
        return sharedPreferences.getString(tag, string);
    }

}

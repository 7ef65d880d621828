/*
 * Stores string lists and single strings in one private SharedPreferences file. A list is
 * flattened into a count entry under key + "size" and one string entry per element under key +
 * index. putStrListValue deletes the previous list for the key before writing, getStrListValue
 * rebuilds a list from the stored count, and removeStrList deletes the entries that count points
 * to. Each write uses its own editor and commit, so storing a list of n items costs n + 1
 * synchronous commits after the removal.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharePreferenceListUtils {
    public static final String SAVE_LIST_TO_SHARE_PREFERENCE = "save_list_to_share_preference";

    private static void putIntValue(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putStringValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putStrListValue(Context context, String key, List<String> strList) {
        // A null list leaves any stored list untouched, while an empty list removes it and stores
        // a count of 0.
        if (null == strList) {
            return;
        }
        // Removing first matters when the new list is shorter: writing ["x"] over a stored ["x",
        // "y"] would otherwise leave key + "1" in the file as an orphaned entry.
        removeStrList(context, key);
        int size = strList.size();
        // Example: key "poi" with ["a", "b"] stores "poisize" = 2, "poi0" = "a" and "poi1" = "b".
        putIntValue(context, key + "size", size);
        for (int i = 0; i < size; i++) {
            putStringValue(context, key + i, strList.get(i));
        }
    }


    private static int getIntValue(Context context, String key, int defValue) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getInt(key, defValue);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }


    public static List<String> getStrListValue(Context context, String key) {
        List<String> strList = new ArrayList<String>();
        // A key that was never written has no count, so the default of 0 yields an empty list; an
        // element entry missing from the file comes back as null in its slot.
        int size = getIntValue(context, key + "size", 0);
        for (int i = 0; i < size; i++) {
            strList.add(getStringValue(context, key + i, null));
        }
        return strList;
    }

    public static void removeStrList(Context context, String key) {
        int size = getIntValue(context, key + "size", 0);
        // With no stored count there is nothing to delete, so this return skips every commit.
        if (0 == size) {
            return;
        }
        remove(context, key + "size");
        for (int i = 0; i < size; i++) {
            remove(context, key + i);
        }
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Wipes the whole file, including plain strings written by putStringValue and not only lists.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_LIST_TO_SHARE_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}

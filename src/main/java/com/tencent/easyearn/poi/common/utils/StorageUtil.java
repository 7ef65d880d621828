/*
 * Stores one object per class as JSON in the "MYINFO" preferences, keyed by the class's full name.
 * put overwrites the previous value for that class, and get returns null when nothing is stored or
 * parsing fails.
 */
package com.tencent.easyearn.poi.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

public class StorageUtil {
    private SharedPreferences preferences;

    public StorageUtil(@NonNull Context context) {
        try {
            // If this fails, preferences stays null and every get and put does nothing.
            preferences = context.getSharedPreferences("MYINFO", Context.MODE_PRIVATE);
        } catch (Exception e) {
        }
    }

    public <T> T get(Class<T> classOfT) {
        T t = null;
        if (preferences != null) {
            try {
                String json = preferences.getString(classOfT.getName(), null);
                if (!TextUtils.isEmpty(json)) {
                    t = JsonUtil.fromJson(json, classOfT);
                }
            } catch (Exception e) {
            }
        }
        return t;
    }

    public <T> void put(T t, Class<T> classOfT) {
        if (preferences != null) {
            try {
                String json = JsonUtil.toJson(t);
                preferences.edit().putString(classOfT.getName(), json).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Persists one object per class as JSON in a private SharedPreferences file, keyed by the class's
 * fully qualified name, so get with a class returns what set last wrote for it. If opening the
 * preferences fails, the store stays null; get then returns null and set does nothing.
 */
package com.tencent.easyearn.indoorbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.JsonUtil;

public class StorageUtil {
    public final static String MYINFO = "MYINFO";

    private SharedPreferences mDiskStorage;

    public StorageUtil(Context context) {
        try {
            mDiskStorage = context.getSharedPreferences(MYINFO,
                    Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T get(Class<T> classType) {
        if (mDiskStorage == null) {
            return null;
        }

        try {
            String jsonString = mDiskStorage.getString(
                    classType.getName(), null);
            // A missing key and an empty string both give null.
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            return JsonUtil.jsonToObject(jsonString, classType);
        } catch (Exception e) {
            return null;

        }
    }

    public <T> void set(T t, Class<T> classType) {
        if (mDiskStorage == null) {
            return;
        }

        try {
            String jsonString = JsonUtil.objectToJson(t);
            // commit writes before returning; its boolean result is ignored.
            mDiskStorage.edit().putString(classType.getName(), jsonString)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

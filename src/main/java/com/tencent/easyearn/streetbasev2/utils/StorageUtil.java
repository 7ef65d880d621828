/*
 * Persists one object per class as a JSON string in the private "MYINFO" preferences, keyed by the
 * class's fully qualified name, so a second set for the same class replaces the first. Values are
 * converted through JsonUtil, and failures are swallowed instead of thrown.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.JsonUtil;

public class StorageUtil {

    public static final String MYINFO = "MYINFO";

    /**
     * Stays null when opening the preferences threw; get and set then do nothing.
     */
    private SharedPreferences mDiskStorage;

    public StorageUtil(Context context) {
        try {
            mDiskStorage = context.getSharedPreferences(MYINFO, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T get(Class<T> clazz) {
        if (mDiskStorage == null) return null;
        try {
            String jsonStr = mDiskStorage.getString(clazz.getName(), null);
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }
            return JsonUtil.jsonToObject(jsonStr, clazz);
        } catch (Exception e) {
            // Any failure, including stored JSON that no longer maps onto clazz, is reported as
            // null, the same as an absent value.
            return null;
        }
    }

    public <T> void set(T value, Class<T> clazz) {
        if (mDiskStorage == null) return;
        try {
            String jsonStr = JsonUtil.objectToJson(value);
            mDiskStorage.edit().putString(clazz.getName(), jsonStr).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Persists one JSON-serialised object per class in the private "MYINFO" SharedPreferences file,
 * keyed by the class's fully qualified name. get reads and deserialises the stored object, and set
 * serialises and writes it. Both return quietly, with null or no action, when the preferences
 * could not be opened or JSON conversion throws.
 */
package com.tencent.easyearn.poibasev2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.JsonUtil;

/**
 * @Description: 数据存储
 */
public class StorageUtil {

    public static final String MYINFO = "MYINFO";

    /**
     * Left null when getSharedPreferences throws in the constructor; both get and set check for
     * this first.
     */
    private SharedPreferences mDiskStorage;

    public StorageUtil(Context context){
        try {
            mDiskStorage = context.getSharedPreferences(MYINFO, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> T get(Class<T> cls){
        if(mDiskStorage == null){
            return null;
        }
        try {
            // The key is cls.getName(), so each class has one slot, and a later set for the same
            // class replaces the earlier value.
            String json = mDiskStorage.getString(cls.getName(), null);
            if(TextUtils.isEmpty(json)){
                return null;
            }
            return JsonUtil.jsonToObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> void set(T t, Class<T> cls){
        if(mDiskStorage == null){
            return;
        }
        try {
            String json = JsonUtil.objectToJson(t);
            // commit writes synchronously on the calling thread before returning.
            mDiskStorage.edit().putString(cls.getName(),json).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

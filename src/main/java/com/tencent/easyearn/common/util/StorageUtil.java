/*
 * Stores one object per class as JSON in the private "MYINFO" SharedPreferences, under the class's
 * full name; get and set are the matching read and write.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class StorageUtil {

    public static final String MYINFO = "MYINFO";

    private SharedPreferences mDiskStorage;

    public StorageUtil(Context context) {
        try {
            // If this fails, mDiskStorage stays null. Then get returns fresh instances and set
            // does nothing.
            mDiskStorage = context.getSharedPreferences(MYINFO, Context.MODE_PRIVATE);
        } catch (Exception e) {

        }
    }

    /**
     * 内部保存的cls对象key 必须为Cls.class.getName()
     */
    public <T> T get(Class<T> cls) {
        try {
            if (mDiskStorage == null)
                return cls.newInstance();

            // A missing key and an empty string both lead to a new default instance.
            String val = mDiskStorage.getString(cls.getName(), null);
            T t = null;
            if (!TextUtils.isEmpty(val)) {
                t = (T) JsonUtil.jsonToObject(val, cls);
            } else {
                t = cls.newInstance();
            }
            return t;
        } catch (Exception ex) {
        }
        // Reached when newInstance fails, for example when the class has no accessible no-arg
        // constructor, or when the JSON conversion throws.
        return (T) null;
    }

    public <T> void set(T obj, Class<T> cls) {
        if (mDiskStorage == null)
            return;
        try {
            String val = JsonUtil.objectToJson(obj);
            // apply() writes to disk asynchronously.
            mDiskStorage.edit().putString(cls.getName(), val).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

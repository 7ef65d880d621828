/*
 * Passes UIData between screens through a static map keyed by class name, holding each value only
 * softly.
 */
package com.tencent.easyearn.indoorbase.controller.datacache;

import com.tencent.easyearn.indoorbase.ui.base.UIData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Descrip：作用用于 全局变量的跳转
 * <p/>
 * 缓存对象用软引用，防止OOM
 */
public class UIDataUtil {

    //使用软引用，只有当堆内存不足时才回收
    private static Map<String, SoftReference<UIData>> mCache = new HashMap<>();

    /*存对象 先put再jump然后pop*/
    public static void putUIData(String className, UIData data) {
        // A second put under the same name replaces the earlier entry.
        mCache.put(className, new SoftReference<>(data));
    }

    
    /*取对象 如果有则返回如果没有则返回null*/
    public static UIData getUIData(String className) {
        if (mCache.containsKey(className)) {
            // The referent may already have been reclaimed, so this can return null even when the
            // key is present.
            return mCache.get(className).get();
        }

        return null;
    }

    /*回删对象 pop之后需要清除该对象，防止脏数据*/
    public static void clearUIData(String className) {
        mCache.remove(className);
    }
}

/*
 * Keeps a static map from string ids to UIData held through soft references, so cached entries can
 * be reclaimed under memory pressure; callers put, read and clear by id.
 */
package com.tencent.easyearn.poibasev2.controller.datacache;

import com.tencent.easyearn.poibasev2.ui.base.UIData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @description： UIData缓存工具类
 */
public class UIDataUtil {
    //使用软引用防止缓存量过大
    private static Map<String , SoftReference<UIData>> mCache = new HashMap<>();

    public static void putUIData(String id , UIData data) {
        mCache.put(id , new SoftReference<UIData>(data));
    }
    
    public static UIData getUIData(String id) {
        if(mCache.containsKey(id)) {
            // The key can still be present after the referent has been collected, in which case
            // this returns null.
            return mCache.get(id).get();
        }
        return null;
    }

    public static void clearUIData(String id) {
        mCache.remove(id);
    }

}

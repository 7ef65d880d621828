/*
 * Keeps UIData objects in a static map of soft references keyed by string, so the collector may
 * reclaim them under memory pressure.
 */
package com.tencent.easyearn.streetbasev2.controller.datacache;

import com.tencent.easyearn.streetbasev2.ui.base.UIData;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 存放在内存中简单的UIData数据
 * 使用内存缓存，可能会造成OOM，因此使用软引用管理
 * 尽量记得删除
 */

public class UIDataUtil {

    private static Map<String, SoftReference<UIData>> mCache = new HashMap<String, SoftReference<UIData>>();

    public static void putUIData(String key, UIData uiData) {
        mCache.put(key, new SoftReference<UIData>(uiData));
    }

    public static UIData getUIData(String key) {
        if (mCache.containsKey(key)) {
            // A key can stay in the map after its referent has been reclaimed, so a present key
            // may still return null.
            return mCache.get(key).get();
        }
        else return null;
    }

    public static void clearUIData(String key) {
        mCache.remove(key);
    }
}

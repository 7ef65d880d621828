/*
 * Sorts the device's Android API level into three tiers through a lazily created singleton.
 */
package com.tencent.routebase.utils;

import android.os.Build;

public class SystemInfoUtil {

    public static int API_LOLLIPOP = 21;
    public static int API_MARSHMALLOW = 23;

    public static int VERSION_LEVEL_OLD = 1;
    public static int VERSION_LEVEL_MID = 2;
    public static int VERSION_LEVEL_NEW = 3;

    // 全局单例类
    private static SystemInfoUtil instance = null;
    public int versionLevel = 1;

    public static SystemInfoUtil getInstance() {
        if (instance == null) {
            instance = new SystemInfoUtil();
        }
        return instance;
    }

    /**
     * @info 获取SDK版本
     */
    private String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    /**
     * @info 获取系统版本等级标志
     */
    public int getVersionLevel() {
        // Build.VERSION.SDK is the API level as a string and is parsed here. Below 21 gives OLD
        // (1), 21–22 gives MID (2), and 23 or above gives NEW (3), e.g. API 22 gives 2. The result
        // is also stored in versionLevel, which stays 1 until this method runs.
        int version = Integer.valueOf(getSdkVersion());
        if (version < API_LOLLIPOP) {
            versionLevel = VERSION_LEVEL_OLD;
        } else if (version >= API_MARSHMALLOW) {
            versionLevel = VERSION_LEVEL_NEW;
        } else {
            versionLevel = VERSION_LEVEL_MID;
        }

        return versionLevel;
    }
}

package com.tencent.easyearn.common.logic.dao;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;

/**
 * 文件辅助类
 */

public class FileDao {
    /**
     * 获取用户文件目录路径
     */
    public static String getSDUserFilePathOrg() {
        // The path is derived from the application context held by ContextHolder, which must
        // already be set.
        return SDcardUtil.getDir(ContextHolder.getAppContext());
    }

    /** The signed-in user's base folder, under which per-task folders and upload logs live. */
    public static String getBaseDir() {
        return getSDUserFilePathOrg();
    }

    /** The folder of recorded videos (".mp4" files), inside the user's base folder. */
    public static String getVideoDirPath() {
        return getBaseDir() + "/video";
    }
}

/*
 * Finds the app's cache directory through SDcardUtil and creates it on first use. It also builds
 * file paths inside that directory, and cachePath gets its folder part from cacheFolder.
 */
package com.tencent.easyearn.newlyroute.PkgCache;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;

import java.io.File;

/**
 * 提供缓存地址
 */
public class CachePathGenerator {

    /**
     * 生成缓存文件夹，创建失败时返回null
     */
    public static String cacheFolder() {
        File cacheFolder = new File(SDcardUtil.getCacheDir(ContextHolder.getAppContext()));
        if (cacheFolder.exists())
            return cacheFolder.getAbsolutePath();
        else
            return cacheFolder.mkdirs() ? cacheFolder.getAbsolutePath() : null;
    }

    public static String cachePath(String fileName) {
        // Joins the folder and the name with the platform separator, e.g. folder /x/cache and name
        // a.zip give /x/cache/a.zip.
        return cacheFolder() + File.separator + fileName;
    }
}

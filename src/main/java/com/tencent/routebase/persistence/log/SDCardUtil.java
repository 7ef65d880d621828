/*
 * Resolves the app's storage directories on first use, creates them if missing, and caches each
 * path in a static field. The log directory hangs off the fixed sdcardDir path. The data directory
 * and getRootPath both use rootDir, which initRootDir chooses once for the life of the process.
 */
package com.tencent.routebase.persistence.log;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.easyearn.common.logic.ContextHolder;

import java.io.File;

/**
 * Describe 获取SD的路径工具类
 */
public class SDCardUtil {

    // 根目录
    private static String rootDir = "";
    // 默认的SD卡目录
    private static String sdcardDir = "/sdcard/com.tencent.easyearn";
    // 日志目录
    private static String logDir = "";
    // 数据目录
    private static String dataDir = "";

    /**
     * Built from sdcardDir, not rootDir, so it ignores the storage choice made by initRootDir. The
     * check and mkdirs run only while logDir is still empty.
     */
    public static String getLogDir() {
        if (TextUtils.isEmpty(logDir)) {
            logDir = sdcardDir + File.separator + "log";
            File logdirFile = new File(logDir);
            if (!logdirFile.exists()) {
                logdirFile.mkdirs();
            }
        }
        return logDir;
    }


    public static String getDataDir() {
        // rootDir must be set before it is joined with "data"; with an empty rootDir the path
        // would become "/data".
        initRootDir();
        if (TextUtils.isEmpty(dataDir)) {
            dataDir = rootDir + File.separator + "data";

            File dataDirFile = new File(dataDir);
            if (!dataDirFile.exists()) {
                dataDirFile.mkdirs();
            }
        }
        return dataDir;
    }

    /**
     * The storage root used for data (see initRootDir), created if missing.
     */
    public static String getRootPath() {
        initRootDir();
        File root = new File(rootDir);
        if (!root.exists()) {
            root.mkdirs();
        }
        return rootDir;
    }

    /**
     * Runs its choice only while rootDir is empty. With storage mounted, it uses
     * getExternalFilesDir(null) plus "go", or the external storage root plus
     * "com.tencent.easyearn" when that call returns null. Otherwise it uses the internal files dir
     * plus "go".
     */
    private static void initRootDir() {
        if (TextUtils.isEmpty(rootDir)) {
            if (isExternalStorageMounted()) {
                File dir = ContextHolder.getInstance().getContext().getExternalFilesDir(null);
                if (dir == null) {
                    rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.tencent.easyearn";
                } else {
                    rootDir = dir.getAbsolutePath() + File.separator + "go";
                }
            } else {
                rootDir = ContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + "go";
            }
        }
    }

    /**
     * 判断外部存储是否可用
     *
     * @return true if external storage is mounted, false otherwise.
     */
    private static boolean isExternalStorageMounted() {
        String extStoreStatus = Environment.getExternalStorageState();
        return (extStoreStatus.equals(Environment.MEDIA_MOUNTED));
    }

}

/*
 * Resolves the app's route directory on external storage and creates it if needed, caching the
 * storage root in a static field.
 */
package com.tencent.routebase.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class SDCardUtils {

    public static String externalPath = null;
    public static String routeDir = null;

    /**
     * @info 获取根路径
     */
    public static String getRootPath() {
        // externalPath is computed once and then cached, and a value assigned beforehand overrides
        // the storage root.
        if (TextUtils.isEmpty(externalPath) && TextUtils.isEmpty(externalPath)) {
            externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        }
        return externalPath;
    }

    /**
     * @info 获取路径目录
     */
    public static String getRouteDir() {
        // A non-null routeDir replaces the default relative path. The directory is created if
        // missing, and the returned path always ends with '/'.
        String path = routeDir == null ? "/tencent/easyearn/route" : routeDir;
        File dir = new File(getRootPath(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }
}

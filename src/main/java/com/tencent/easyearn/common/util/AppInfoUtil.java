/*
 * Reads facts about the installed package: manifest meta-data as text, whether the package is
 * flagged debuggable, and whether a debug build is talking to the test API. The first two methods
 * catch every exception and return "" or false instead of throwing.
 */
package com.tencent.easyearn.common.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.easyearn.BuildConfig;
import com.tencent.easyearn.framework.network.ApiConfig;

/**
 * Facts about the installed app: manifest meta-data and debug switches.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /** A meta-data value of the application's manifest entry, "" when absent. */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf also turns non-string meta-data into text; for example, an
                // integer 5 becomes "5" and a boolean becomes "true".
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** True when the installed package is debuggable. */
    public static boolean isDebugMode(Application application) {
        try {
            // This reads the installed package's flag, so it can differ from the BuildConfig.DEBUG
            // that isTestDebug uses.
            return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True in a debug build pointed at the test environment; collection checks (distance to the
     * task) are skipped then.
     */
    public static boolean isTestDebug() {
        // Both conditions must hold, so when BuildConfig.DEBUG is false this is always false,
        // whatever the API setting.
        return BuildConfig.DEBUG && ApiConfig.isUseDebugApi();
    }
}

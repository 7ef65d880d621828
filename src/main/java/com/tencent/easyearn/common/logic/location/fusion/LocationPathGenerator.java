/*
 * Builds absolute paths under a "location" folder in the app cache directory, creating missing
 * directories on each call; match-related paths nest under location/match.
 */
package com.tencent.easyearn.common.logic.location.fusion;

import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.util.SDcardUtil;

import java.io.File;

public class LocationPathGenerator {

    public static String locFolder() {
        return genDir(SDcardUtil.getCacheDir(ContextHolder.getAppContext()) + File.separator + "location");
    }

    private static String matchFolder() {
        return genDir(locFolder() + File.separator + "match");
    }

    /**
     * Returns the absolute path when the directory exists or mkdirs succeeds, otherwise null,
     * which callers receive as is.
     */
    private static String genDir(String path) {

        File file = new File(path);
        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }

        return success ? file.getAbsolutePath() : null;
    }

    /**
     * Creates the parent directories, ignoring the result, and returns the path of fileName inside
     * them without creating the file.
     */
    private static String genFile(String path, String fileName) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(path, fileName).getAbsolutePath();
    }

    public static String logPath() {
        return genDir(locFolder() + File.separator + "log");
    }

    public static String matchLogPath() {
        return genDir(matchFolder() + File.separator + "logPath");
    }

    public static String matchConfigPath() {
        return genDir(matchFolder() + File.separator + "locConfig");
    }

    public static String matchOfflinePath() {
        // The subpath uses forward slashes, so the result is
        // location/match/offlineDataPath/data/v3/route, created by a single mkdirs call.
        return genDir(matchFolder() + File.separator + "offlineDataPath" + File.separator + "data/v3/route/");
    }

    public static String matchOnlineFile() {
        return genFile(genDir(matchFolder() + File.separator + "onlineDataPath"), "onlineData");
    }
}

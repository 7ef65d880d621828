/*
 * Builds the local directories and cloud keys and URLs that uploads use, all from static helpers
 * with no state of their own. Cloud paths put a user open id first, then a task, order or
 * directory id, then optional sub-ids, each followed by File.separator. Most task-based helpers
 * look up the open id per id through TaskUserMap. The order and error-picture helpers use the
 * signed-in account's open id from AccountInfo instead. Local helpers sit under FileDao's user
 * directory and create missing directories before returning, so a caller can write straight to the
 * result.
 */
package com.tencent.easyearn.upload.uploadFileDir;

import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.dao.FileDao;
import com.tencent.routebase.storage.TaskUserMap;

import java.io.File;

public class UploadPathGenerator {
    public enum TYPE {
        DISTRICT,
        NEWLYROUTE,
        BUS
    }

    /**
     * Key prefix for storage paths; CLOUD_PREFIX holds the same layout as a full URL for the same
     * objects.
     */
    public static String PATH_PREFIX = "/road/upload/";

    public static String CLOUD_PREFIX = "http://upload-bucket.example/road/upload/";

    public static final String UNDECRIYPT_PATH_PREFIX = "/road/undecrypt_upload/";

    public static final String UNDECRYPT_CLOUD_PREFIX = "http://upload-bucket.exampleroad/undecrypt_upload/";


    /**
     * Example with File.separator "/": DISTRICT, task "t1", source "s1" and a mapped open id "u"
     * give "/road/upload/u/t1/s1/".
     */
    public static String getCloudPath(TYPE type, String taskId, String sourceId) {
        String path = "";
        switch (type) {
            case DISTRICT:
            case NEWLYROUTE:
                String openId = TaskUserMap.getInstance().getOpenId(taskId);
                path = PATH_PREFIX + openId + File.separator + taskId + File.separator + sourceId + File.separator;
                break;
            case BUS:
        }
        return path;

    }

    public static String getCloudOrderUrl(long orderId) {
        return CLOUD_PREFIX + AccountInfo.getUserOpenId() + File.separator + orderId + File.separator;
    }

    public static String getCloudGroupUrl(String fileDirId, String groupId) {
        String openId = TaskUserMap.getInstance().getOpenId(fileDirId);
        String cloudTaskPath = CLOUD_PREFIX + openId + File.separator + fileDirId + File.separator;
        return cloudTaskPath + groupId + File.separator;
    }

    /**
     * Returns null when either id is null, so callers must check before using the URL; the trace
     * file name repeats traceId, as in ".../id/traceId/traceId.txt".
     */
    public static String getTraceCloudUrl(String id, String traceId) {
        if (id != null && traceId != null) {
            String openId = TaskUserMap.getInstance().getOpenId(id);
            return CLOUD_PREFIX + openId + File.separator + id + File.separator + traceId + File.separator + traceId + ".txt";
        }
        return null;
    }

    /**
     * Calling this creates the directory on disk if it does not already exist; mkdirs failure is
     * not reported.
     */
    public static String getLocalTaskPath(String fileDirId) {
        String path = FileDao.getSDUserFilePathOrg() + File.separator + fileDirId + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Same layout as getCloudOrderUrl but as a key under PATH_PREFIX instead of a URL.
     */
    public static String getCloudOrderPath(long orderId) {
        return PATH_PREFIX + AccountInfo.getUserOpenId() + File.separator + orderId + File.separator;
    }

    public static String getCloudTaskPath(String id) {
        String openId = TaskUserMap.getInstance().getOpenId(id);
        return PATH_PREFIX + openId + File.separator + id + File.separator;
    }

    public static String getLocalLogPath(long orderId) {
        return getLocalLogPath(String.valueOf(orderId));
    }

    /**
     * Shares its directory with getLocalZipLogPath and getLocalLogDirPath, so the text log and its
     * zip sit side by side under uploadlog/<fileDirId>/.
     */
    public static String getLocalLogPath(String fileDirId) {
        String path = FileDao.getSDUserFilePathOrg() + File.separator + "uploadlog"
                + File.separator + fileDirId + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + "uploadlog.txt";
    }

    public static String getLocalZipLogPath(long orderId) {
        return getLocalZipLogPath(String.valueOf(orderId));
    }

    public static String getLocalZipLogPath(String fileDirId) {
        String path = FileDao.getSDUserFilePathOrg() + File.separator + "uploadlog"
                + File.separator + fileDirId + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path + "uploadlog.zip";
    }

    public static String getLocalLogDirPath(String fileDirId) {
        String path = FileDao.getSDUserFilePathOrg() + File.separator + "uploadlog"
                + File.separator + fileDirId + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Each call embeds the current time in milliseconds, so two calls return different paths; keep
     * the first result if the same key is needed again.
     */
    public static String getCloudLogPath(String taskId) {
        String openId = TaskUserMap.getInstance().getOpenId(taskId);
        return PATH_PREFIX + openId + File.separator + taskId + File.separator + "uploadlog" + File.separator + System.currentTimeMillis()
                + File.separator + "uploadlog.zip";
    }

    public static String getCloudErrorPicPath(String fileDirId, String errorPicDirId) {

        return PATH_PREFIX + AccountInfo.getUserOpenId()
                + File.separator + fileDirId + File.separator + errorPicDirId + File.separator;

    }

    /**
     * Plain concatenation, so groupPath must already end with a separator, as the group paths
     * built above do.
     */
    public static String getLocalTracePath(String groupPath, String traceId) {
        return groupPath + traceId + ".txt";
    }
}

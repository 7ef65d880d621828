/*
 * Builds storage directories under SDCardUtil's data directory, nested as taskId, then groupId,
 * then an optional sub folder. Any missing directories are created before the absolute path is
 * returned. The one-argument form is static, while the others need an instance.
 */
package com.tencent.easyearn.district.framework;

import com.tencent.routebase.persistence.log.SDCardUtil;

import java.io.File;

public class PathGenerator {
    public static String getPath(String taskId) {
        String path = SDCardUtil.getDataDir() + File.separator + taskId;
        File pathFile = new File(path);
        // The mkdirs result is not checked, so the path is returned whether or not the directory
        // was created.
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }

        return pathFile.getAbsolutePath();
    }

    public String getPath(String taskId, String groupId) {
        // Example: taskId "t1" and groupId "g2" give <dataDir>/t1/g2; a null id becomes the text
        // "null" in the path.
        String path = SDCardUtil.getDataDir() + File.separator + taskId + File.separator + groupId;
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        return pathFile.getAbsolutePath();
    }

    public String getPath(String taskId, String groupId, String sub) {
        String path = SDCardUtil.getDataDir() + File.separator + taskId + File.separator + groupId + File.separator + sub;
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        return pathFile.getAbsolutePath();
    }
}

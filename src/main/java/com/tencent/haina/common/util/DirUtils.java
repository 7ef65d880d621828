/*
 * Deletes or empties directories recursively; the String overloads only null-check and delegate to
 * the File versions.
 */
package com.tencent.haina.common.util;

import java.io.File;

public class DirUtils {
    public static boolean deleteDir(String dir) {
        if(dir == null) {
            return false;
        }
        return deleteDir(new File(dir));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        cleanDir(dir);
        return dir.delete();
    }

    public static boolean cleanDir(String dir) {
        if(dir == null) {
            return false;
        }
        return cleanDir(new File(dir));
    }

    /**
     * Returning false for null or non-directories stops the recursion at plain files before each
     * child is deleted.
     */
    public static boolean cleanDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }

        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                cleanDir(file);
                // The non-short-circuit & means every child is still tried after a failed delete.
                success = success & file.delete();
            }
        }
        return success;
    }

}

/*
 * Deletes a file or a whole directory tree depth first, removing the children before their folder.
 * The folder has to be emptied first because a non-empty directory cannot be deleted.
 */
package com.tencent.easyearn.districtsdkV2.framework;

import java.io.File;

/**
 * Removes a task's local files when the task is cleared or collected again (TaskCleaner).
 */
public class FileDeleteUtil {

    private FileDeleteUtil() {
    }

    /**
     * Deletes the file, or the folder with everything in it. Returns true when nothing is left at
     * the path; a null or missing path counts as done.
     */
    public static boolean deleteRecursively(String path) {
        if (path == null) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Each child's result is ignored. A child that stays behind makes the folder's
                    // own delete fail, and the final check then reports false.
                    deleteRecursively(child);
                }
            }
        }
        // Also returns true when the delete failed because something else had already removed the
        // path.
        return file.delete() || !file.exists();
    }
}

/*
 * Static file helpers for names, folder size and emptiness, free space, existence, deletion,
 * moving, directory creation and writing text. Most of them catch exceptions themselves and report
 * the outcome through a return value or a printed stack trace.
 */
package com.tencent.easyearn.poibasev2.utils;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.util.PoiObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Returns the text after the last dot, so "a.b.jpg" gives "jpg". Names with no dot, a trailing
     * dot such as "a.", an empty string or null are returned unchanged.
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * Only the last extension is removed, so "photo.v2.jpg" gives "photo.v2".
     */
    public static String getFileNameWithoutExtension(File file) {
        String name = file.getName();
        // A name with no dot is returned whole.
        int dot = name.lastIndexOf(".");
        return dot > -1 ? name.substring(0, dot) : name;
    }

    /**
     * Sums File.length of the direct children only, with no recursion into subfolders. A null or
     * missing dir gives 0, and the elapsed milliseconds are logged.
     */
    public static long getFolderSpace(final File dir) {
        long start = System.currentTimeMillis();
        long space = 0;
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    space += file.length();
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        LogUtils.d(TAG, "getFolderSpace" + cost);
        return space;
    }

    /**
     * 文件夹是否为空
     */
    public static boolean isFolderEmpty(final File dir) {
        // dir must be non-null. A null listing, which happens when the path is not a readable
        // directory, is reported as empty.
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        } else {
            return dir.listFiles().length == 0;
        }
    }

    /**
     * 检测sd卡可用空间
     *
     * @return 500M以上则返回true,否则返回false
     */
    public static boolean isAvaiableSpace() {
        // Checks the volume holding the POI collect-data path.
        File file = new File(PoiObject.getPoiCollectDataPath());
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        //check if the sdcard avaiable space is more than 500M
        if ((availableBlocks * blockSize / 1024 / 1024) > 500) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null or empty paths, and any exception from the File check, give false.
     */
    public static boolean checkFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Null or empty paths are ignored. Following File.delete, a directory is removed only if it is
     * empty.
     */
    public static void delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the target directory if needed and keeps the old file name when newName is null or
     * empty, then renames with File.renameTo.
     */
    public static void moveTo(String oldPathName, String newPathName, String newName) {
        File fold = new File(oldPathName);
        File dirFnew = new File(newPathName);
        if (!dirFnew.exists()) {
            dirFnew.mkdirs();
        }
        if (TextUtils.isEmpty(newName)) {
            newName = fold.getName();
        }
        File fnew = new File(newPathName + File.separator + newName);
        LogUtils.v("dsx66", "oldFile is" + fold + "  fnew is:" + fnew);
        fold.renameTo(fnew);
    }

    /**
     * Does nothing if the path is already a directory; otherwise it creates it with any missing
     * parents.
     */
    public static void creatDirectory(final String dir) {
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            return;
        }
        file.mkdirs();
    }

    /**
     * Same as creatDirectory but on a new thread, so the directory may not exist yet when this
     * returns.
     */
    public static void asynCreatDirectory(final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir);
                if (file.exists() && file.isDirectory()) {
                    return;
                }
                file.mkdirs();
            }
        }).start();

    }

    public static boolean writeStringToFile(String filePath, String data, boolean append) {
        return writeStringToFile(new File(filePath), data, append);
    }

    /**
     * Null file or data gives false without writing. Missing parent directories are created first,
     * and append selects between appending and truncating. The result is true only if the write
     * and flush succeed and close does not throw. FileWriter uses the platform default charset.
     */
    public static boolean writeStringToFile(File file, String data, boolean append) {
        if (file == null || data == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            Log.d(TAG, "dir not exists");
            parent.mkdirs();
        }

        FileWriter fileWriter = null;
        boolean success = false;
        try {
            fileWriter = new FileWriter(file, append);
            fileWriter.write(data, 0, data.length());
            fileWriter.flush();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }
        return success;
    }



}

/*
 * File-system helpers: free-space and existence checks, deletion including a decrypted sibling,
 * moving, directory creation in place or on a background thread, text writing, clearing and line
 * counting, and recursive copy or move into a target directory. copyData and moveData walk the
 * source tree, resolve name collisions with a "(n)" suffix and hand each file to copyFileCompat or
 * moveFileCompat. Those pick java.nio.file.Files on Android O and later, and stream copying or
 * File.renameTo below it. Methods share no state; errors mostly end as a log line plus false, -1
 * or null.
 */
package com.tencent.easyearn.common.util;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.util.feedback.FeedBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件操作用到的工具类,读取等</p>
 */
public class FileUtils {

    private static final String TAG = "FileUtils";


    /**
     * Sums File.length of the direct children only, so subdirectory contents are not counted, and
     * logs the elapsed milliseconds at debug level.
     */
    public static long getFolderSpace(File file) {
        long before = System.currentTimeMillis();
        long size = 0;
        if (file != null && file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    size = size + f.length();
                }
            }
        }
        long after = System.currentTimeMillis();
        LogUtils.d(TAG, "getFolderSpace" + (after - before));
        return size;
    }

    /**
     * listFiles returns null when dir is not a directory or cannot be read, and that case counts
     * as empty; dir itself must not be null.
     */
    public static boolean isFolderEmpty(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        } else if (dir.listFiles().length == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机内部剩余内存是否大于500M
     */
    public static boolean isAvaiableSpace() {
        File path = Constants.APP.getFilesDir();
        StatFs stat = new StatFs(path.getPath());
        // Both factors are long, so the product does not overflow int. Example: 4096-byte blocks
        // times 131072 free blocks is 512 MiB, above 500, so the method returns true; exactly 500
        // returns false.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long MB = blockSize * availableBlocks / 1024 / 1024;
        return MB > 500;
    }

    public static boolean checkFileExist(String path) {
        // A null or empty path returns false, and so does any exception from File, such as a
        // SecurityException.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
        }

        return false;
    }


    /**
     * 删除一个文件,如果存在的话
     */
    public static void deletePoiFile(String filePath) {
        delete(filePath);
        //如果文件是被加密的,则还要删除解密的文件
        if (FileEncryptUtil.needEncrypt) {
            delete(filePath + ".decrypt");
        }
    }

    /**
     * 删除一个文件,如果存在的话
     */
    public static void delete(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // File.delete signals failure by returning false, which is dropped, so only thrown
        // exceptions reach the catch, where they are logged and passed to FeedBack.INSTANCE.report
        // under module STREET.
        try {
            new File(filePath).delete();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            FeedBack.INSTANCE.report(e, com.tencent.easyearn.util.feedback.Module.STREET, "deleteFileError");
        }
    }

    /**
     * Moves from into folderto by renaming, keeping the source name when filename is empty. The
     * renameTo result is only logged and nothing is returned, so callers cannot see whether the
     * file moved.
     */
    public static void moveTo(String from, String folderto, String filename) {
        File oldFile = new File(from);

        File fdir2 = new File(folderto);//这里是将要移动的文件的目录，必须先存在如果不存在则要建立，要不然会移动失败的
        if (!fdir2.exists())//判断是否存在不存在就建立一个
        {
            fdir2.mkdirs();
        }
        if (TextUtils.isEmpty(filename)) {
            filename = oldFile.getName();
        }

        // Example: folderto "/a/b" with filename "x.jpg" gives "/a/b/x.jpg".
        File fnew = new File(folderto + File.separator + filename);
        LogUtils.v("dsx66", "oldFile is" + oldFile + "  fnew is:" + fnew);
        boolean success = oldFile.renameTo(fnew);//重命名就OK
        LogUtils.v("dsx66", "success:" + success);
    }

    /**
     * If a regular file already sits at dirPath, mkdirs fails and the result is ignored.
     */
    public static void creatDirectory(String dirPath) {
        File dirEntity = new File(dirPath);
        if(dirEntity.exists()  && dirEntity.isDirectory()) {
            return;
        }
        dirEntity.mkdirs();
    }

    /**
     * 异步目录的创建，防止在主线程中创建，影响程序的运行
     */
    public static void asynCreatDirectory(final String dir) {
        // A new thread starts on each call and the method returns at once, so the directory may
        // not exist yet when the caller continues.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dirEntity = new File(dir);
                if(dirEntity.exists()  && dirEntity.isDirectory()) {
                    return;
                }
                dirEntity.mkdirs();
            }
        }).start();
    }

    /**
     * 写字符串到文件
     */
    public static boolean writeStringToFile(String fileDir, String content, boolean append) {
        // A null fileDir makes the File constructor throw NullPointerException before the other
        // overload's null checks are reached.
        return writeStringToFile(new File(fileDir), content, append);
    }

    /**
     * 写字符串到文件
     */
    public static boolean writeStringToFile(File file, String content, boolean append) {
        // Returns true only after write, flush and close all succeed; a null file or content
        // returns false. Missing parent directories are created first, FileWriter uses the default
        // charset, and append chooses between appending and truncating.
        boolean result = false;
        if (file == null || content == null) {
            return result;
        }
        File fileDir = file.getParentFile();
        if (fileDir != null && !fileDir.exists()) {
            Log.d(TAG, "dir not exists");
            fileDir.mkdirs();
        }

        FileWriter fw = null;
        try {
            fw = new FileWriter(file, append);
            fw.write(content, 0, content.length());
            fw.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // a failed close counts as a failed write
                result = false;
            }
        }

        return result;
    }

    /**
     * 清空一个文件
     */
    public static void clearFile(File file) {
        Log.d("file", "clearFile path : " + file.getAbsolutePath());

        // file must have a parent path, because getParentFile() is dereferenced without a null
        // check; new File("x.txt") has none.
        File fileDir = file.getParentFile();

        if (!fileDir.exists()) {
            Log.d(TAG, "dir not exists");
            fileDir.mkdirs();
        }

        // Deleting and recreating is what leaves the file empty; if createNewFile fails the error
        // is only printed and the file may be absent.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Counts readLine results: "a\nb\n" gives 2 and an empty file gives 0. -1 means the file could
     * not be opened; a later read error returns the count reached so far.
     */
    public static int getFileLineNum(String fileDir) {
        int lineNumber = 0;
        LineNumberReader lineReader = null;

        try {
            lineReader = new LineNumberReader(new FileReader(fileDir));

            while (lineReader.readLine() != null) {
                lineNumber++;
            }
        } catch (FileNotFoundException e) {
            lineNumber = -1;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return lineNumber;
    }

    /**
     * Copies only; sources are never deleted.
     */
    public static List<String> copyData(File from, File to, boolean replace) {
        return copyData(from, to, replace, false);
    }

    /**
     * 拷贝或者剪切文件
     *
     * @param from    源目录
     * @param to      目标目录
     * @param replace 目标文件已存在时跳过
     * @param isMove  是否移动
     * @return 结果地址
     */
    public static List<String> copyData(File from, File to, boolean replace, boolean isMove) {
        String resultPath;
        if (from == null || to == null) {
            return null;
        }
        // 先判断目标目录是否存在，不存在则创建
        if (!to.exists()) {
            to.mkdirs();
        } else {
            if (!to.isDirectory()) {
                throw new IllegalArgumentException("target must is directory!!!");
            }
        }

        String fromPath = from.getPath();
        String toPath = to.getPath();
        String[] filelist;
        // For a file source, fromPath switches to its parent so the loop rebuilds the same path
        // from the single name.
        if (from.isDirectory()) {
            filelist = from.list();
        } else {
            fromPath = from.getParent();
            filelist = new String[]{from.getName()};
        }
        List<String> result = new ArrayList<>();
        for (String fileName : filelist) {
            File temp = new File(fromPath + File.separator + fileName);
            File mid = new File(toPath + File.separator + fileName);
            if (temp.isDirectory()) {
                List<String> absolutes = copyData(temp, mid, replace, isMove);
                if (!absolutes.isEmpty()) {
                    result.addAll(absolutes);
                }
            } else {
                if (mid.exists()) {
                    // When replace is true the existing target is kept and the source is skipped,
                    // so it is also not deleted when moving and is not in the result.
                    if (replace) {
                        continue;
                    }
                    // Otherwise the first free "(n)" name is used: if "photo.jpg" exists, try
                    // "photo(1).jpg", then "photo(2).jpg"; a name without a dot becomes
                    // "notes(1)".
                    int blankNum = 1;
                    while (true) {
                        String names[] = fileName.split("\\.");
                        String tempName = names[0] + "("+blankNum+")";
                        if (names.length > 1) {
                            tempName = tempName + "." + names[1];
                        }
                        mid = new File(to, tempName);
                        if (!mid.exists()) {
                            resultPath = copyFileCompat(temp, mid);
                            if (resultPath != null && resultPath.length() != 0) {
                                result.add(resultPath);
                                // The source is deleted only after the copy returned a non-empty
                                // path, so a failed copy leaves it in place.
                                if (isMove) {
                                    temp.delete();
                                }
                            }
                            break;
                        }
                        blankNum++;
                    }
                } else {
                    resultPath = copyFileCompat(temp, mid);
                    if (resultPath != null && resultPath.length() != 0) {
                        result.add(resultPath);
                        if (isMove) {
                            temp.delete();
                        }
                    }
                }

            }
        }
        // Recursion finishes subdirectories first, so emptied children are already gone when their
        // parent is checked; a directory still holding skipped or failed files stays.
        if (isMove && from.isDirectory() && (from.list() == null || from.list().length == 0)) {
            from.delete();
        }
        return result;
    }

    /**
     * Returns the destination path or null. On API 26+ Files.copy is used, which fails instead of
     * overwriting; both callers pass only targets they found absent. Older versions fall back to
     * copy.
     */
    private static String copyFileCompat(File p, File mid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.copy(p.toPath(), mid.toPath());
                return mid.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (copy(p, mid)) {
                return mid.getPath();
            }
        }
        return null;
    }

    /**
     * Streams p into mid in 1024-byte chunks, creating or truncating mid, and returns true once
     * input is exhausted. Open or read errors are logged and give false; a close failure is only
     * logged and does not change the result.
     */
    public static boolean copy(File p, File mid) {
        FileInputStream fosfrom = null;
        FileOutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(p);
            fosto = new FileOutputStream(mid);
            byte[] bt = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, e.getMessage());
        } finally {
            try {
                if (fosfrom != null) {
                    fosfrom.close();
                }
                if (fosto != null) {
                    fosto.close();
                }
            } catch (IOException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return false;
    }

    /**
     * Same walk, "(n)" naming and skip rule as copyData, but each file goes through
     * moveFileCompat, so a source disappears only when its move succeeds. Returns destination
     * paths, or null for a null argument.
     */
    public static List<String> moveData(File from, File to, boolean replace) {
        String resultPath;
        if (from == null || to == null) {
            return null;
        }
        // 先判断目标目录是否存在，不存在则创建
        if (!to.exists()) {
            to.mkdirs();
        } else {
            if (!to.isDirectory()) {
                throw new IllegalArgumentException("target must is directory!!!");
            }
        }

        String fromPath = from.getPath();
        String toPath = to.getPath();
        String[] filelist;
        if (from.isDirectory()) {
            filelist = from.list();
        } else {
            fromPath = from.getParent();
            filelist = new String[]{from.getName()};
        }
        List<String> result = new ArrayList<>();
        for (String fileName : filelist) {
            File temp = new File(fromPath + File.separator + fileName);
            File mid = new File(toPath + File.separator + fileName);
            if (temp.isDirectory()) {
                List<String> absolutes = moveData(temp, mid, replace);
                if (!absolutes.isEmpty()) {
                    result.addAll(absolutes);
                }
            } else {
                if (mid.exists()) {
                    if (replace) {
                        continue;
                    }
                    int blankNum = 1;
                    while (true) {
                        String names[] = fileName.split("\\.");
                        String tempName = names[0] + "("+blankNum+")";
                        if (names.length > 1) {
                            tempName = tempName + "." + names[1];
                        }
                        mid = new File(to, tempName);
                        if (!mid.exists()) {
                            resultPath = moveFileCompat(temp, mid);
                            if (resultPath != null && resultPath.length() != 0) {
                                result.add(resultPath);
                            }
                            break;
                        }
                        blankNum++;
                    }
                } else {
                    resultPath = moveFileCompat(temp, mid);
                    if (resultPath != null && resultPath.length() != 0) {
                        result.add(resultPath);
                    }
                }

            }
        }
        // Runs whether or not anything moved; a directory left empty is removed, while one keeping
        // skipped files stays.
        if (from.isDirectory() && (from.list() == null || from.list().length == 0)) {
            from.delete();
        }
        return result;
    }

    /**
     * API 26+ uses Files.move and prints its failures; older versions use File.renameTo. Returns
     * the destination path or null.
     */
    private static String moveFileCompat(File p, File mid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Files.move(p.toPath(), mid.toPath());
                return mid.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (p.renameTo(mid)) {
                return mid.getPath();
            }
        }
        return null;
    }
}

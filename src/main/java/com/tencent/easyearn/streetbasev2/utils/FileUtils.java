/*
 * Static helpers for local file housekeeping: measuring and emptying folders, checking free space
 * under the app files directory, deleting, moving and creating paths, writing text and counting
 * lines. The methods share no state, and each opens and closes its own File objects and streams.
 * Where they catch errors, they log them, print them or report them through FeedBack, and then
 * return false, -1 or nothing instead of rethrowing. deletePoiFile reads
 * FileEncryptUtil.needEncrypt, so a path may have a companion '.decrypt' file to remove when that
 * flag is set.
 */
package com.tencent.easyearn.streetbasev2.utils;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.Module;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

public class FileUtils
{
    private static final String TAG = "FileUtils";

    /**
     * 获取文件夹占用空间大小
     *
     * @param folder 文件夹
     * @return 占用空间大小 (单位:byte）
     */
    public static long getFolderSpace(File folder)
    {
        // Sums File.length over the folder's direct children only, so a nested folder adds just
        // its own reported length and not its contents. A null, missing or unlistable folder
        // yields 0, and startTime only feeds the elapsed-milliseconds debug log.
        long startTime = System.currentTimeMillis();
        long result = 0;
        if (folder != null)
        {
            if (folder.exists())
            {
                File[] fileList = folder.listFiles();
                if ((fileList != null) && (fileList.length > 0))
                {
                    for (File file : fileList)
                    {
                        result = result + file.length();
                    }
                }
            }
        }
        LogUtils.d(TAG, "getFolderSpace" + (System.currentTimeMillis() - startTime));
        return result;
    }

    /**
     * 判断是否文件夹是否为空
     *
     * @param file 文件夹
     * @return true:空 false:非空
     */
    public static boolean isFolderEmpty(File file)
    {
        // listFiles returns null when the path is not a listable directory. That case counts as
        // empty, as does a directory with no entries.
        File[] files = file.listFiles();
        if (files == null)
        {
            return true;
        }
        return file.listFiles().length == 0;
    }

    /**
     * 判断可用空间是否足够
     *
     * @return 可用空间是否大于500M  true：大于500M false：小于500M
     */
    public static boolean isAvaiableSpace()
    {
        // Measures free space in megabytes on the volume holding the app files directory and
        // compares it with 500.
        File fileDir = Constants.APP.getFilesDir();
        StatFs stat = new StatFs(fileDir.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Both factors are long, so the product cannot overflow before the divisions. For example,
        // 4096-byte blocks × 200000 free gives 819200000 bytes, which is 781 MB after integer
        // division and passes; exactly 500 MB fails.
        long availableSpare = blockSize * availableBlocks / 1024 / 1024;
        return availableSpare > 500;
    }

    /**
     * 判断文件是否存在
     *
     * @param path 文件路径
     * @return true:文件存在 false：文件不存在
     */
    public static boolean checkFileExist(String path)
    {
        // A null or empty path returns false without touching the file system, and any exception
        // from File also maps to false.
        boolean result = !TextUtils.isEmpty(path);
        if (result)
        {
            try
            {
                File f = new File(path);
                result &= (f.exists());
            }
            catch (Exception e)
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * 删除文件及其decrypt文件
     */
    public static void deletePoiFile(String path)
    {
        // The plain file goes first. When FileEncryptUtil.needEncrypt is set, the sibling with
        // '.decrypt' appended to the same path is removed too, e.g. 'a.jpg' and 'a.jpg.decrypt'.
        delete(path);
        if (FileEncryptUtil.needEncrypt)
            delete(path + ".decrypt");
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     */
    public static void delete(String path)
    {
        try
        {
            // An empty path does nothing, and File.delete's boolean is ignored, so a missing file
            // passes quietly. Exceptions are logged and sent to FeedBack under Module.STREET with
            // the tag 'deleteFileError'.
            if (!TextUtils.isEmpty(path))
            {
                new File(path).delete();
            }
        }
        catch (Exception e)
        {
            LogUtils.e(e.getMessage());
            FeedBack.INSTANCE.report(e, Module.STREET, "deleteFileError");
        }
    }

    /**
     * 移动文件
     *
     * @param oldPath 原文件路径
     * @param newPath 文件目的路径
     * @param newName 重命名的文件名。为空时文件名为原文件名
     */
    public static void moveTo(String oldPath, String newPath, String newName)
    {
        File fold = new File(oldPath);
        File dir = new File(newPath);
        // The destination directory is created first because renameTo does not create parent
        // folders.
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        // An empty newName keeps the source name: oldPath '/a/x.jpg', newPath '/b' and newName
        // null give '/b/x.jpg'.
        if (TextUtils.isEmpty(newName))
        {
            newName = fold.getName();
        }
        File fnew = new File(newPath + File.separator + newName);
        LogUtils.v("dsx66", "oldFile is" + fold + "  fnew is:" + fnew);
        // The boolean from renameTo is discarded, so callers learn the outcome only by checking
        // the paths.
        fold.renameTo(fnew);
    }

    public static void creatDirectory(String path)
    {
        File file = new File(path);
        // An existing directory returns early, and anything else goes to mkdirs, whose result is
        // not checked.
        if (file.exists())
        {
            if (file.isDirectory())
            {
                return;
            }
        }
        file.mkdirs();
    }

    public static void asynCreatDirectory(final String dir)
    {
        // Runs the same check as creatDirectory on a new thread, so the directory may not exist
        // yet when this method returns.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                File file = new File(dir);
                if (file.exists())
                {
                    if (file.isDirectory())
                    {
                        return;
                    }
                }
                file.mkdirs();
            }
        }).start();
    }

    public static boolean writeStringToFile(String filePath, String content, boolean append)
    {
        return writeStringToFile(new File(filePath), content, append);
    }

    public static boolean writeStringToFile(File file, String content, boolean append)
    {
        boolean result = false;
        // Returns false for a null file or null content. Otherwise the result is true unless
        // opening, writing, flushing or closing throws.
        if (file != null && content != null)
        {
            result = true;
            File dir = file.getParentFile();
            // Missing parent folders are created so FileWriter can open a file in a new directory.
            // append=false truncates any existing content.
            if (dir != null && !dir.exists())
            {
                Log.d(TAG, "dir not exists");
                dir.mkdirs();
            }
            FileWriter fw = null;
            try
            {
                fw = new FileWriter(file, append);
                fw.write(content, 0, content.length());
                fw.flush();
            }
            catch (Exception e)
            {
                result = false;
                e.printStackTrace();
            }
            finally
            {
                // Closing runs in finally so the writer is released on failure as well, and a
                // close error also turns the result false.
                if (fw != null)
                {
                    try
                    {
                        fw.close();
                    }
                    catch (IOException e)
                    {
                        result = false;
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }


    public static void clearFile(File file)
    {
        // Empties the file by deleting and recreating it, making missing parent folders first so
        // createNewFile can succeed. An IOException is only printed, so the caller gets no result
        // to check.
        Log.d("file", "clearFile path : " + file.getAbsolutePath());
        File dir = file.getParentFile();
        if (!dir.exists())
        {
            Log.d(TAG, "dir not exists");
            dir.mkdirs();
        }
        if (file.exists())
        {
            file.delete();
        }
        try
        {
            file.createNewFile();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static int getFileLineNum(String filepath)
    {
        // Counts lines as readLine sees them: 'a\nb\n' and 'a\nb' both give 2, and an empty file
        // gives 0.
        int totallineNumber = 0;
        LineNumberReader reader = null;
        try
        {
            reader = new LineNumberReader(new FileReader(filepath));
            while (reader.readLine() != null)
            {
                totallineNumber++;
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // -1 marks a file that could not be opened. A later read error instead returns the
            // lines counted so far.
            totallineNumber = -1;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return totallineNumber;
    }

}

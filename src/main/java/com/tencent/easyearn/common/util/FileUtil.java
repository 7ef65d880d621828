/*
 * Static helpers for local files: recursive deletion, writing and reading text, byte copying,
 * directory creation and a one-level size sum. The methods share no state, and most failures come
 * back as a false or null result, or are ignored, rather than thrown.
 */
package com.tencent.easyearn.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.annotation.Nullable;

public class FileUtil {

    public static void deleteRecursively(String filePath) {
        File root = new File(filePath);
        internalDeleteFile(root);
    }

    /**
     * Children go before their directory because File.delete removes only an empty directory.
     * listFiles returns null for an unreadable entry, and the loop guard turns that into zero
     * iterations; single delete failures are ignored.
     */
    private static void internalDeleteFile(File root) {
        if (!root.exists()) {
            return;
        }

        if(root.isFile()){
            root.delete();
        }else {
            File[] files = root.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                internalDeleteFile(files[i]);
            }
            root.delete();
        }
    }

    /**
     * Returns true only if open, write, flush and close all succeed; a null file or string returns
     * false without touching disk. Missing parent directories are created first, and FileWriter
     * uses the platform default charset.
     */
    public static boolean writeStringToFile(File file, String string, boolean append) {
        boolean result = false;
        if (file != null && string != null) {
            File fileDir = file.getParentFile();
            if (fileDir != null && !fileDir.exists()) {
                fileDir.mkdirs();
            }
            FileWriter fw = null;
            try {
                fw = new FileWriter(file, append);
                fw.write(string, 0, string.length());
                fw.flush();
                result = true;
            } catch (Exception e) {
            } finally {
                try {
                    if (fw != null) {
                        fw.close();
                    }
                } catch (IOException ignored) {
                    // a failed close counts as a failed write
                    result = false;
                }

            }
        }
        return result;
    }

    /**
     * Returns null when the file cannot be opened or read.
     */
    @Nullable
    public static String readStringFromFile(File file) {
        try {
            return getStringFromStream(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String getStringFromStream(InputStream inputStream) {
        // Lines are appended without separators, so "ab\ncd\n" yields "abcd"; closing the reader
        // also closes inputStream.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                builder.append(readLine);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * False when the source is missing, not a regular file, unreadable, or when any exception
     * occurs. An existing target is deleted first, then bytes move in 1024-byte chunks.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (oldFile.exists() && oldFile.isFile() && oldFile.canRead()) {
                File newFile = new File(newPath);
                if (newFile.exists()) {
                    newFile.delete();
                }
                InputStream inStream = new FileInputStream(oldPath);
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                inStream.close();
                fs.flush();
                fs.close();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * mkdirs also creates missing parents; its false result is ignored.
     */
    public static void createDirectory(String dirPath) {
        File dirEntity = new File(dirPath);
        if (dirEntity.exists() && dirEntity.isDirectory()) {
            return;
        }
        dirEntity.mkdirs();
    }

    /**
     * Sums File.length of direct children only, so a subdirectory adds its own entry length, not
     * its contents; elapsed milliseconds are logged.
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
        LogUtils.d("FileUtil", "getFolderSpace" + (after - before));
        return size;
    }
}

/*
 * Creates directories, copies, deletes, reads and writes files, reporting failure through return
 * values instead of exceptions. The ensure methods only create missing directories and hand back
 * the File, and writeTo relies on this before opening its stream. Every stream is closed in a
 * finally block through closeQuietly, which the package's zip and MD5 helpers also use.
 */
package com.tencent.oasis.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件与目录操作。
 */
public class FileUtil {

    private static final int BUFFER_SIZE = 8192;

    private FileUtil() {
    }

    /**
     * 确保目录存在（连同父目录创建）。
     */
    public static File ensureDir(String dir) {
        File file = new File(dir);
        if (!file.isDirectory()) {
            // The mkdirs result is not checked, so the returned File is not guaranteed to be a
            // directory.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 确保 parent 下的子目录 child 存在。
     */
    public static File ensureDir(String parent, String child) {
        return ensureDir(new File(parent, child).getAbsolutePath());
    }

    /**
     * 确保文件所在的目录存在，返回该文件（文件本身不创建）。
     */
    public static File ensureFileDir(String filePath) {
        File file = new File(filePath);
        // getAbsoluteFile matters for bare names: new File("a.txt").getParentFile() is null, while
        // the absolute form yields the working directory.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return file;
    }

    /**
     * 确保 parent 下的文件 child 所在的目录存在，返回该文件。
     */
    public static File ensureFileDir(String parent, String child) {
        return ensureFileDir(new File(parent, child).getAbsolutePath());
    }

    /**
     * 复制文件，需要时创建目标目录。
     *
     * @return 是否成功
     */
    public static boolean copy(File from, File to) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        File parent = to.getAbsoluteFile().getParentFile();
        // If the parent is missing and can't be created, the copy fails before any stream is
        // opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // Opening the target truncates an existing file, so a copy that fails midway leaves it
            // partly written.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Either stream may still be null here if its constructor threw; closeQuietly skips
            // null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 删除文件或整个目录，不存在时什么也不做。
     */
    public static void forceDelete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete only removes empty directories; failed deletes are
        // silently ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    forceDelete(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 以 UTF-8 读出整个文件，失败时返回空串。
     */
    public static String readFrom(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters that
            // straddle buffer reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read failure, including a missing file, gives the same result as reading an
            // empty file.
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 以 UTF-8 覆盖写入文件，需要时创建目录。
     *
     * @return 是否成功
     */
    public static boolean writeTo(String path, String content) {
        File file = ensureFileDir(path);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Null content produces an empty file rather than an error.
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Package-private so the other helpers in this package close their streams the same way.
     */
    static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // 关闭失败不影响结果
            }
        }
    }
}

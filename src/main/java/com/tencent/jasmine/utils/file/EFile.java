/*
 * File subclass that adds directory creation, recursive deletion, and whole-file JSON reads and
 * writes. jsonObject goes through readText, which loads all bytes as UTF-8. write goes through
 * writeText, which creates missing parent directories and overwrites the file. Both swallow IO
 * failures and report them as an empty object or false, and closeQuietly closes the streams.
 */
package com.tencent.jasmine.utils.file;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 带常用操作的 File：建目录、递归删除、按 JSON 读写文本。
 */
public class EFile extends File {

    public EFile(String pathname) {
        super(pathname);
    }

    public EFile(String parent, String child) {
        super(parent, child);
    }

    /**
     * 确保这是一个存在的目录，不存在时连同父目录一起创建。
     *
     * @return 调用后是否是目录
     */
    public boolean ensureDir() {
        if (isDirectory()) {
            return true;
        }
        // mkdirs returns false if another caller created the directory first, so isDirectory is
        // checked again before reporting failure.
        return mkdirs() || isDirectory();
    }

    /**
     * 递归删除本目录（或文件）。不存在视为成功。
     */
    public boolean deleteDir() {
        return deleteRecursively(this);
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            // listFiles returns null on an IO error or when access is denied. The directory's own
            // delete below then fails and the result is false.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Deletion continues past failed children so that as much as possible is
                    // removed, and &= keeps any failure in the result.
                    ok &= deleteRecursively(child);
                }
            }
        }
        // The node is deleted after its children because a non-empty directory cannot be deleted.
        // delete is evaluated before ok, so it runs even when a child failed.
        return file.delete() && ok;
    }

    /**
     * 把文件内容读成 JSON 对象；文件不存在或内容不是 JSON 时返回空对象。
     */
    public JSONObject jsonObject() {
        String text = readText();
        // Missing, unreadable or blank files all yield an empty object, so callers cannot tell
        // them apart from a file holding {}.
        if (text == null || text.trim().isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * 用 JSON 对象覆盖文件内容，需要时创建父目录。
     *
     * @return 是否写入成功
     */
    public boolean write(JSONObject json) {
        // A null object is written as {}, so a later jsonObject read returns an empty object.
        return writeText(json == null ? "{}" : json.toString());
    }

    private String readText() {
        // Directories and missing paths return null without opening a stream.
        if (!isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(this);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected before decoding, so a multi-byte UTF-8 character split across
            // two 4096-byte reads is not corrupted.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private boolean writeText(String text) {
        File parent = getParentFile();
        // Fails early when the parent is not a directory and cannot be created. A path without a
        // parent skips this check.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates existing content, so this replaces the file instead of
            // appending.
            out = new FileOutputStream(this);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // 关闭失败不影响结果
            }
        }
    }
}

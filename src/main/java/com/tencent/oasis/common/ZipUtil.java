/*
 * Extracts archives to a directory, packs a directory into an archive, and compares two archives.
 * Extraction resolves each entry against the canonical target path before writing anything for it.
 * Packing walks the tree with sorted siblings and '/'-joined relative names, so the same tree
 * always yields entries in the same order. Comparison looks only at file entries and their bytes,
 * never at directory entries or timestamps.
 */
package com.tencent.oasis.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip 的解压、打包与比较。
 */
public class ZipUtil {

    private static final int BUFFER_SIZE = 8192;

    private ZipUtil() {
    }

    /**
     * 把 zip 解压到目录。条目路径跑出目标目录之外时抛出异常。
     */
    public static void unzipToFolder(String zipPath, String folder) throws IOException {
        File root = FileUtil.ensureDir(folder);
        // The trailing separator makes the prefix test exact: with root /out, a target under
        // /outside would otherwise pass startsWith.
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName());
                // Canonical paths resolve "..", so an entry named ../x.txt falls outside rootPath
                // and aborts extraction; entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parents are created even when the archive has no separate directory entry for
                // them.
                File parent = target.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("Cannot create dir " + parent);
                }
                InputStream in = zip.getInputStream(entry);
                // An existing file at the target path is overwritten.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    copy(in, out);
                } finally {
                    FileUtil.closeQuietly(in);
                    FileUtil.closeQuietly(out);
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * 把目录下的全部文件打包成 zip，条目名为相对目录的路径（用 / 分隔），按路径排序。
     */
    public static void zipFolder(String folder, String zipPath) throws IOException {
        File root = new File(folder);
        if (!root.isDirectory()) {
            throw new IOException("Not a directory: " + folder);
        }
        // The zip's parent directory is created first, so opening the output stream does not fail
        // on a missing folder.
        FileUtil.ensureFileDir(zipPath);
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
        try {
            // An empty prefix makes names relative to folder: folder/a/b.txt becomes a/b.txt.
            addToZip(zos, root, "");
        } finally {
            zos.close();
        }
    }

    private static void addToZip(ZipOutputStream zos, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            // Directories get no entry of their own, so an empty directory leaves nothing in the
            // archive.
            String name = prefix + child.getName();
            if (child.isDirectory()) {
                addToZip(zos, child, name + "/");
            } else {
                zos.putNextEntry(new ZipEntry(name));
                InputStream in = new BufferedInputStream(new FileInputStream(child));
                try {
                    // copy leaves zos open; closeEntry then ends just this entry.
                    copy(in, zos);
                } finally {
                    FileUtil.closeQuietly(in);
                }
                zos.closeEntry();
            }
        }
    }

    /**
     * 两个 zip 是否有相同的文件条目，且每个条目的内容相同（不比较时间等属性）。
     */
    public static boolean compare(File a, File b) {
        ZipFile za = null;
        ZipFile zb = null;
        try {
            za = new ZipFile(a);
            zb = new ZipFile(b);
            // Equal counts, plus finding every file of a in b, mean both hold the same set of file
            // names, so no reverse check is needed.
            if (countFiles(za) != countFiles(zb)) {
                return false;
            }
            Enumeration<? extends ZipEntry> entries = za.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ea = entries.nextElement();
                if (ea.isDirectory()) {
                    continue;
                }
                ZipEntry eb = zb.getEntry(ea.getName());
                // A name that is a file in a but a directory in b counts as a difference.
                if (eb == null || eb.isDirectory() || !sameContent(za, ea, zb, eb)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            // An unreadable or corrupt archive makes the result false.
            return false;
        } finally {
            closeZip(za);
            closeZip(zb);
        }
    }

    private static int countFiles(ZipFile zip) {
        int count = 0;
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            if (!entries.nextElement().isDirectory()) {
                count++;
            }
        }
        return count;
    }

    private static boolean sameContent(ZipFile za, ZipEntry ea, ZipFile zb, ZipEntry eb) throws IOException {
        InputStream ia = new BufferedInputStream(za.getInputStream(ea));
        InputStream ib = new BufferedInputStream(zb.getInputStream(eb));
        try {
            int x;
            int y;
            // Reads byte by byte until both streams end together (-1 equals -1); if one is longer,
            // its first extra byte meets -1 and the check fails.
            do {
                x = ia.read();
                y = ib.read();
                if (x != y) {
                    return false;
                }
            } while (x != -1);
            return true;
        } finally {
            FileUtil.closeQuietly(ia);
            FileUtil.closeQuietly(ib);
        }
    }

    private static void closeZip(ZipFile zip) {
        if (zip != null) {
            try {
                zip.close();
            } catch (IOException ignore) {
                // 只读打开，关闭失败不影响结果
            }
        }
    }

    /**
     * Neither stream is closed here; callers own both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}

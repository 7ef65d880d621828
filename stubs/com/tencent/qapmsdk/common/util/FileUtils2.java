// Stand-in for the Tencent QAPM SDK's FileUtils2: file helpers: the SDK's folder, switch files, reading and writing text, zipping. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;

import com.tencent.qapmsdk.base.meta.BaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {

    static String readAll(InputStream in, int bufSize) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[Math.max(bufSize, 512)];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), "UTF-8");
    }

    static byte[] readBytesOf(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return bos.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Zips the named texts (entry name -> content) and the file at srcPath (when given) into destPath. */
    static boolean zipTo(String srcPath, String destPath, Map<String, String> texts) {
        try {
            File dest = new File(destPath);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(dest));
            try {
                if (srcPath != null && new File(srcPath).isFile()) {
                    zos.putNextEntry(new ZipEntry(new File(srcPath).getName()));
                    byte[] data = readBytesOf(srcPath);
                    if (data != null) {
                        zos.write(data);
                    }
                    zos.closeEntry();
                }
                if (texts != null) {
                    for (Map.Entry<String, String> e : texts.entrySet()) {
                        zos.putNextEntry(new ZipEntry(e.getKey()));
                        zos.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
                        zos.closeEntry();
                    }
                }
            } finally {
                zos.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static String dataDir() {
        File base;
        if (BaseInfo.app != null) {
            base = new File(BaseInfo.app.getFilesDir(), "qapm");
        } else {
            base = new File(System.getProperty("java.io.tmpdir"), "qapm");
        }
        base.mkdirs();
        return base.getAbsolutePath();
    }

    public static String getBaseDir() {
        return dataDir();
    }

    public static String getRootPath() {
        return dataDir();
    }

    public static String cacheRoot() {
        return dataDir();
    }

    /** A switch file named name under the base folder turns a feature on. */
    public static boolean isSwitchOn(String name) {
        return new File(dataDir(), name).exists();
    }

    public static boolean writeFile(String path, String content, boolean append) {
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(f, append);
            try {
                out.write(String.valueOf(content).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String readFile(String path) {
        byte[] data = readBytesOf(path);
        try {
            return data == null ? "" : new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String readStream(InputStream in, int bufSize) throws IOException {
        return readAll(in, bufSize);
    }

    public static boolean zip(String srcPath, String destPath, boolean deleteSrc, Map<String, String> texts) {
        boolean ok = zipTo(srcPath, destPath, texts);
        if (ok && deleteSrc && srcPath != null) {
            new File(srcPath).delete();
        }
        return ok;
    }

    public static class StreamReader {
        public static String readStream(InputStream in, int bufSize) throws IOException {
            return readAll(in, bufSize);
        }

        public static String read(InputStream in, int bufSize) throws IOException {
            return readAll(in, bufSize);
        }
    }
}

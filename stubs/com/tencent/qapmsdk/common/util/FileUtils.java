// Stand-in for the Tencent QAPM SDK's FileUtils: file helpers: native library loading, the SDK's folder, listing, reading, zipping. Written from its callers (the tree's own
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {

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

    /** Loads a native library; false when it is not there. */
    public static boolean load(String soName) {
        try {
            System.loadLibrary(soName);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String baseDir() {
        return dataDir();
    }

    /** Files in dir whose name matches regex, or null when dir is not a folder. */
    public static List<File> listFiles(String dir, String regex) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        Pattern p = Pattern.compile(regex);
        List<File> out = new ArrayList<File>();
        for (File f : files) {
            if (p.matcher(f.getName()).find()) {
                out.add(f);
            }
        }
        return out;
    }

    public static String read(InputStream in, int bufSize) throws IOException {
        return readAll(in, bufSize);
    }

    public static class StreamReader {
        public static String readStream(InputStream in, int bufSize) throws IOException {
            return readAll(in, bufSize);
        }

        public static byte[] readBytes(String path) {
            return readBytesOf(path);
        }

        public static boolean zip(String srcPath, String destPath) {
            return zipTo(srcPath, destPath, null);
        }
    }
}

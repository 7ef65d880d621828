// Stand-in for the Tencent QAPM SDK's FileUtils2: file helpers: the SDK's folder, switch files, reading and writing text, zipping. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class FileUtils2 {

    public static String getBaseDir() {
        return FileUtil.dataDir();
    }

    public static String getRootPath() {
        return FileUtil.dataDir();
    }

    public static String cacheRoot() {
        return FileUtil.dataDir();
    }

    /** A switch file named name under the base folder turns a feature on. */
    public static boolean isSwitchOn(String name) {
        return new File(FileUtil.dataDir(), name).exists();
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
        byte[] data = FileUtil.readBytesOf(path);
        try {
            return data == null ? "" : new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String readStream(InputStream in, int bufSize) throws IOException {
        return FileUtil.readAll(in, bufSize);
    }

    public static boolean zip(String srcPath, String destPath, boolean deleteSrc, Map<String, String> texts) {
        boolean ok = FileUtil.zipTo(srcPath, destPath, texts);
        if (ok && deleteSrc && srcPath != null) {
            new File(srcPath).delete();
        }
        return ok;
    }

    public static class StreamReader {
        public static String readStream(InputStream in, int bufSize) throws IOException {
            return FileUtil.readAll(in, bufSize);
        }

        public static String read(InputStream in, int bufSize) throws IOException {
            return FileUtil.readAll(in, bufSize);
        }
    }
}

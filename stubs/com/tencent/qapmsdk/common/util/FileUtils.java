// Stand-in for the Tencent QAPM SDK's FileUtils: file helpers: native library loading, the SDK's folder, listing, reading, zipping. Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.util;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FileUtils {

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
        return FileUtil.dataDir();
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
        return FileUtil.readAll(in, bufSize);
    }

    public static class StreamReader {
        public static String readStream(InputStream in, int bufSize) throws IOException {
            return FileUtil.readAll(in, bufSize);
        }

        public static byte[] readBytes(String path) {
            return FileUtil.readBytesOf(path);
        }

        public static boolean zip(String srcPath, String destPath) {
            return FileUtil.zipTo(srcPath, destPath, null);
        }
    }
}

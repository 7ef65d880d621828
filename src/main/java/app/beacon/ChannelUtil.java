/*
 * Supplies the package name as the channel id, and extracts zip archives into a directory while
 * reporting the first top-level folder name found in the archive.
 */
package app.beacon;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Channel id of the app, and unpacking of downloaded data archives.
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    /**
     * The channel the requests are made for: the package name.
     */
    public static String getChannelId(String packageName) {
        // Null maps to an empty string; any other name passes through unchanged.
        return packageName == null ? "" : packageName;
    }

    /**
     * Unpacks zip into outputDir and returns the name of its top-level directory (the data id,
     * e.g. the building id), or null when the archive holds none. Entries that would leave
     * outputDir are skipped.
     */
    public static String unzip(File zip, String outputDir) throws IOException {
        File root = new File(outputDir);
        root.mkdirs();
        // The trailing separator stops a sibling such as "/data/out2" from passing the prefix test
        // for "/data/out".
        String rootPath = root.getCanonicalPath() + File.separator;
        String topLevel = null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" points outside root and
                // is skipped without being written.
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                // Backslashes are normalised only for finding the top-level name; the file is
                // still written at the path built from the raw entry name.
                String name = entry.getName().replace('\\', '/');
                int slash = name.indexOf('/');
                // Only the first entry with a slash after at least one character sets topLevel.
                // For example, "b12/map.bin" gives "b12", while a root file "a.txt" or a name like
                // "/x" sets nothing.
                if (topLevel == null && slash > 0) {
                    topLevel = name.substring(0, slash);
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // ZipInputStream.read stops at the end of the current entry, so each output
                    // file receives exactly one entry's bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return topLevel;
    }
}

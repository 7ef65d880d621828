/*
 * Serialises all calls on the instance lock and keeps one open BufferedWriter on the live file
 * while counting what has been written. When the count passes the limit, write closes the live
 * file, renames it to the first unused rotation name and reopens the live name empty. close only
 * drops the writer and keeps the suffix and limit, so the next write reopens the same live file
 * lazily.
 */
package app.beacon;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Appends text lines to a track file. After open(maxBytes, suffix, append) the file is
 * path + suffix and is rotated to path + "_N" + suffix once it exceeds maxBytes; without open it
 * writes to path itself, without a size limit.
 */
public final class TrackFileWriter {
    private final String basePath;
    private String suffix = "";
    private long maxBytes = Long.MAX_VALUE;
    private boolean append = true;
    private BufferedWriter writer;
    private File current;
    private long written = 0L;
    /**
     * The rotation number is never reset, not even by open, so it keeps rising for the writer's
     * lifetime.
     */
    private int rotation = 0;

    public TrackFileWriter(String path) {
        this.basePath = path;
    }

    public TrackFileWriter(File file) {
        this(file.getAbsolutePath());
    }

    public synchronized void open(long maxBytes, String suffix, boolean append) {
        close();
        // A limit of 0 or below turns rotation off by using Long.MAX_VALUE.
        this.maxBytes = maxBytes > 0L ? maxBytes : Long.MAX_VALUE;
        this.suffix = suffix == null ? "" : suffix;
        this.append = append;
        openFile(new File(basePath + this.suffix));
    }

    private void openFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            current = file;
            // When appending, the existing file length counts toward the limit, so a file already
            // near maxBytes rotates after its first new line.
            written = append && file.exists() ? file.length() : 0L;
            writer = new BufferedWriter(new FileWriter(file, append));
        } catch (IOException e) {
            writer = null;
            Logger2.error("TrackFileWriter", "open " + file + " error.", e);
        }
    }

    public synchronized void write(String text) {
        if (text == null) {
            return;
        }
        if (writer == null) {
            openFile(new File(basePath + suffix));
            if (writer == null) {
                return;
            }
        }
        try {
            writer.write(text);
            // The count grows by characters written. With maxBytes 100, two 60-character lines
            // bring it to 120, and the second write triggers rotation.
            written += text.length();
            if (written > maxBytes) {
                writer.close();
                // Rotation names that already exist are skipped: with _1 and _2 on disk, the loop
                // stops at _3.
                do {
                    rotation++;
                } while (new File(basePath + "_" + rotation + suffix).exists());
                current.renameTo(new File(basePath + "_" + rotation + suffix));
                // After rotation the live file is always reopened empty rather than appended to.
                append = false;
                openFile(new File(basePath + suffix));
            }
        } catch (IOException e) {
            Logger2.error("TrackFileWriter", "write error.", e);
        }
    }

    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public synchronized void close() {
        if (writer != null) {
            try {
                writer.flush();
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}

/*
 * baseDir is fixed once, when the class is first loaded: the external files "loc" directory, else
 * the internal files "loc", else "loc" in the JVM temp directory. AppContext must therefore be
 * initialised before anything touches this class, or the temp path is kept for the whole process.
 */
package app.beacon;

import android.content.Context;

import java.io.File;

/**
 * Root directory of the engine's files (native logs, track files).
 */
public final class StorageConfig {
    public static final String baseDir = resolveBaseDir();

    private StorageConfig() {
    }

    private static String resolveBaseDir() {
        try {
            Context context = AppContext.get();
            File dir = context == null ? null : context.getExternalFilesDir("loc");
            if (dir == null && context != null) {
                dir = new File(context.getFilesDir(), "loc");
            }
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        } catch (Throwable ignored) {
        }
        return new File(System.getProperty("java.io.tmpdir"), "loc").getAbsolutePath();
    }
}

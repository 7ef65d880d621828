// Stand-in for OpenCV's Android loader (org.opencv.android.OpenCVLoader, part of the OpenCV Android
// SDK, which is not served). Written from its caller (ContShotsActivity). The OpenCV classes
// themselves come from the served org.openpnp:opencv jar, whose bundled native library (Linux
// x86_64 and aarch64) is loaded here with nu.pattern.OpenCV.loadLocally().
package org.opencv.android;

public class OpenCVLoader {
    private static volatile boolean loaded;

    /** Loads the native library once; false when it cannot be loaded on this machine. */
    public static synchronized boolean initDebug() {
        if (loaded) {
            return true;
        }
        try {
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        } catch (Throwable t) {
            loaded = false;
        }
        return loaded;
    }
}

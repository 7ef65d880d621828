/*
 * Maps the device's ABI list to a position in ModuleConstants.cpuDirs through a lazily created
 * process-wide singleton.
 */
package app.beacon;

import android.content.Context;
import android.os.Build;

/**
 * Index of the device's primary ABI in ModuleConstants.cpuDirs.
 */
public final class CpuArchUtil {
    private static volatile CpuArchUtil instance;

    private CpuArchUtil() {
    }

    public static CpuArchUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (CpuArchUtil.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new CpuArchUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The first supported ABI that has a module directory; 0 when none matches.
     */
    public int getCpuIndex() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            // Build.SUPPORTED_ABIS is in preference order, so the outer loop picks the most
            // preferred ABI that has a directory, not the lowest matching index.
            for (String abi : abis) {
                for (int i = 0; i < ModuleConstants.cpuDirs.length; i++) {
                    if (ModuleConstants.cpuDirs[i].equals(abi)) {
                        return i;
                    }
                }
            }
        }
        // A match at index 0 also returns 0, so a caller cannot tell it from no match.
        return 0;
    }
}

// Stand-in for the Tencent QAPM SDK's CrashUtil: crash report helpers (keeping only extra files that exist). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashUtil {
    /** The paths that name existing files. */
    public static List<String> filterFiles(List<String> paths) {
        List<String> out = new ArrayList<String>();
        if (paths != null) {
            for (String p : paths) {
                if (p != null && new File(p).isFile()) {
                    out.add(p);
                }
            }
        }
        return out;
    }
}

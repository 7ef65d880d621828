// Stand-in for the Tencent QAPM SDK's CrashFileSender: sends stored crash files (here: keeps them). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.crash.sender;

import com.tencent.qapmsdk.common.util.FileUtils2;

import java.io.File;

public class CrashFileSender {
    public static String crashFileDir = FileUtils2.getBaseDir() + File.separator + "crash";

    /** There is no crash server here: stored crash files stay where they are. */
    public void sendFiles(File dir, int max) {
    }
}

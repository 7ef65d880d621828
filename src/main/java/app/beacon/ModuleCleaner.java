/*
 * Deletes the four module directories resolved under the app's storage, then resets the stored
 * module list to "default".
 */
package app.beacon;

import android.content.Context;

import java.io.File;

/**
 * Removes installed and staged module files and their stored module list (rollback).
 */
public final class ModuleCleaner {
    private ModuleCleaner() {
    }

    public static void clear(Context context) {
        for (String dir : new String[]{StorageUtil.baseDir, StorageUtil.cpuDir, StorageUtil.updateDir, StorageUtil.cpuUpdateDir}) {
            // Each directory name is resolved against the context before its tree is deleted.
            FileUtil2.delete(new File(StorageUtil.resolvePath(context, dir)));
        }
        StorageUtil.putString(context, "SP_TFLSDK_MODULE_INFO", "default");
    }
}

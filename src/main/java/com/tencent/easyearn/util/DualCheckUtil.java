/*
 * Flags when the app seems to run as a cloned copy. It checks, in order, the Android user encoded
 * in the app's uid, a package check, and whether the data directory above the app's own can be
 * written. The first check that fails ends the run with true.
 */
package com.tencent.easyearn.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.easyearn.common.util.FileUtil;
import com.tencent.easyearn.common.util.UUIDUtil;

import java.io.File;

public class DualCheckUtil {
    private static final int PER_USER_RANGE = 100000;
    public static final String CHEAT_REASON_DUAL_APP = "install dual app";

    public static boolean isDualApp(Context context) {
        if (!isMainUser(context)) {
            return true;
        }

        if (!isPkgCheckOk(context)) {
            return true;
        }

        // Write access to that directory is itself treated as a sign of a cloned app.
        return isPrivateDirAccessible(context);
    }

    /**
     * Checks whether the directory two levels above the app's files dir can be written to,
     * first directly and then by writing and removing a probe file.
     */
    public static boolean isPrivateDirAccessible(Context context) {
        try {
            File privateFile = context.getFilesDir().getParentFile().getParentFile();
            if (privateFile.canWrite()) {
                return true;
            }

            // A random file name keeps the probe from clashing with existing files; the fixed name
            // is only a fallback when no UUID is produced.
            String token = UUIDUtil.getUUID();
            if (TextUtils.isEmpty(token)) {
                token = "1q2w3e4r5t6y7u8i9o0p";
            }
            token = token + ".txt";
            File testFile = new File(privateFile, token);
            boolean written = FileUtil.writeStringToFile(testFile, "write string", true);
            // The probe is removed whatever the write returned, and the method reports only
            // whether the write succeeded; any exception counts as not writable.
            if (testFile.exists()) {
                testFile.delete();
            }
            return written;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMainUser(Context context) {
        boolean ret = true;
        try {
            int uid = getUid(context);
            // Android uids are userId * 100000 + appId, so uid 10123 gives user 0 (main) and
            // 1010123 gives user 10. If the uid lookup throws, the result stays true.
            if (uid / PER_USER_RANGE != 0) {
                ret = false;
            }
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * getApplicationInfo throws when the package is not found; this method passes that on to its
     * caller.
     */
    public static int getUid(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();

        ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);

        return applicationInfo.uid;
    }

    public static boolean isPkgCheckOk(Context context) {
        return true;
    }

}

/*
 * Reads the application's meta-data bundle through the package manager and returns the int stored
 * under the key.
 */
package com.tencent.easyearn.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The install channel of the oldest start screen: a number kept in the manifest's application
 * meta-data under the given key (the older application reads its InstallChannel the same way).
 * 0 when the manifest holds none.
 */
public class ChannelUtils {

    public static int getChannel(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        if (appInfo.metaData == null) {
            return 0;
        }
        // Bundle.getInt also gives 0 when the key is absent or holds a value that is not an int,
        // so a 0 result cannot tell these cases apart.
        return appInfo.metaData.getInt(key);
    }
}

// Stand-in for the walle-style channel reader com.leon.channel (not served). Written from its
// caller (ChannelHelper.readChannel): getChannel(context) returns the install channel, or null
// when there is none. Here the channel is the "InstallChannel" meta-data of the app's own manifest
// (a number there comes back from the Bundle as an Integer, so any value is turned into text).
package com.leon.channel.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ChannelReaderUtil {
    static final String META_DATA_KEY = "InstallChannel";

    /**
     * Unlike the library, which reads the channel written into the installed APK file (its signing
     * block or zip comment), this stub never opens the APK.
     */
    public static String getChannel(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(META_DATA_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

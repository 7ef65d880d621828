/*
 * Makes the app's process-name lookup return Application.getProcessName(), the name Robolectric
 * reports for this process. The main-process check then passes, so the application's init runs in
 * tests.
 */
package com.tencent.easyearn.testsupport;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the process table that the JVM lacks: the app's process-name lookup
 * (tpush/utils/ProcessUtils.kt) reads /proc/&lt;pid&gt;/cmdline, which holds the java command here, so
 * the main-process check in FixApplicationLike.onCreate would skip the application's init. This
 * hands back the name Android reports for this process (the package name), so the manifest's
 * application starts as in the app's main process. Register with @Config(shadows = ShadowProcessUtils.class).
 */
@Implements(className = "com.tencent.easyearn.tpush.utils.ProcessUtilsKt", isInAndroidSdk = false)
public class ShadowProcessUtils {
    @Implementation
    protected static String getProcessName() {
        // Application.getProcessName is the platform's static call (API 28 and up) and needs no
        // /proc access.
        return Application.getProcessName();
    }
}

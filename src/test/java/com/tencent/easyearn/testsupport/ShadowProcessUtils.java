package com.tencent.easyearn.testsupport;

import android.app.Application;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for the app's process-name lookup (tpush/utils/ProcessUtils.kt reads
 * /proc/&lt;pid&gt;/cmdline, which a JVM doesn't have for Robolectric's pid): the name is the one the
 * Android framework reports for this process, the main process. Register with
 * @Config(shadows = ShadowProcessUtils.class).
 */
@Implements(className = "com.tencent.easyearn.tpush.utils.ProcessUtilsKt", isInAndroidSdk = false)
public class ShadowProcessUtils {
    @Implementation
    protected static String getProcessName() {
        return Application.getProcessName();
    }
}

/*
 * Sets up the crash reporting that monitor subclasses share: initCrashMonitor loads CrashSettings
 * and the send delay into static fields on its first call, then builds a reporter and file sender
 * for each instance and starts one repeating upload of stored crash files on the worker looper.
 * Because these flags are static, the first subclass to initialize fixes the settings and the
 * upload schedule for all of them.
 */
package com.tencent.qapmsdk.crash;

import android.os.Handler;

import com.tencent.qapmsdk.base.config.GlobalConfig;
import com.tencent.qapmsdk.base.config.PluginConfig2;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.thread.ThreadHelper;
import com.tencent.qapmsdk.common.util.FileUtils2;
import com.tencent.qapmsdk.crash.sender.CrashFileSender;
import com.tencent.qapmsdk.crash.config.CrashSettings;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCrashMonitor extends QAPMMonitorPlugin {

    static volatile AtomicBoolean crashEnabled = new AtomicBoolean(false);

    protected static CrashSettings crashSettings = null;
    private static long sendDelayMillis = 5 * 1000L;
    private static volatile boolean sendScheduled = false;
    protected CrashReporter crashReporter;
    protected CrashFileSender crashFileSender;
    private static boolean settingsLoaded = false;

    /**
     * 初始化静态成员变量
     */
    protected void initCrashMonitor() {

        // Settings load only on the first call; later calls reuse the static crashSettings and
        // sendDelayMillis.
        if (!settingsLoaded) {
            crashSettings = CrashSettings.getInstance();

            crashSettings.setProcessFlags(31).setForeground(Boolean.valueOf(false));

            PluginConfig2.JavaCrashConfig javaCrashConfig = (PluginConfig2.JavaCrashConfig) GlobalConfig.crashPluginConfig;
            // A sendDelay of zero or less keeps the default first delay of 5000 ms.
            if (javaCrashConfig.sendDelay > 0) {
                sendDelayMillis = javaCrashConfig.sendDelay;
            }

            settingsLoaded = true;
        }

        // Without an application, no reporter is built, so crashReporter and crashFileSender stay
        // null for this instance.
        if (BaseInfo.app == null || crashSettings == null) {
            return;
        }
        crashReporter = CrashReporter.create(BaseInfo.app, crashSettings);
        crashFileSender = crashReporter.getFileSender();

        scheduleCrashSending();
    }

    /**
     * crash 监控是否已开启
     * @return boolean
     */
    boolean isCrashEnabled() {

        // Once the switch has been read as on, the flag stays true and the switch is not checked
        // again.
        if (!crashEnabled.get() && FileUtils2.isSwitchOn("apmcrash")) {
            crashEnabled.set(true);
        }

        return crashEnabled.get();
    }

    // Sends stored crash files after a delay, then again every five minutes.
    private void scheduleCrashSending() {
        // Only the first instance to reach this point schedules sending, and the runnable uses
        // that instance's crashFileSender.
        if (sendScheduled) {
            return;
        }

        sendScheduled = true;

        if (crashSettings.isSendEnabled()) {
            Logger.INSTANCE.i("QAPM_crash_AbstractCrashMonitor", "now should be send all crash file.");
            final Handler handler = new Handler(ThreadHelper.getWorkerLooper());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    File dir = new File(CrashFileSender.crashFileDir);
                    crashFileSender.sendFiles(dir, 20);
                    handler.postDelayed(this, 5 * 60 * 1000L);
                }
            };

            handler.postDelayed(runnable, sendDelayMillis);
        }
    }
}

/*
 * Watches for ANRs: start checks the ANR plugin's flag and that an application is set, initializes
 * the shared crash reporting, installs an ANR handler whose callback reports the error, and
 * registers this monitor for the ANR crash type. Both stop and shutdown uninstall the handler,
 * while clearUp and setListener do nothing.
 */
package com.tencent.qapmsdk.crash;

import android.os.Looper;

import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.base.config.GlobalConfig;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.crash.anr.AnrHandlerManager;
import com.tencent.qapmsdk.crash.registry.CrashListenerRegistry;
import com.tencent.qapmsdk.crash.registry.CrashType;
import com.tencent.qapmsdk.crash.registry.MonitorLifecycle;
import com.tencent.qapmsdk.crash.listener.IAnrHandleListener;

/**
 * description: ANR监控.
 */

public class AnrMonitor extends AbstractCrashMonitor implements MonitorLifecycle {

    @Override
    public void start() {
        // Unless the AND with LAUNCH_SWITCH is positive, start returns before anything is
        // installed.
        if ((SDKConfig.LAUNCH_SWITCH & GlobalConfig.anrPluginConfig.pluginFlag) <= 0L) {
            return;
        }
        if (BaseInfo.app == null) {
            return;
        }

        initCrashMonitor();

        AnrHandlerManager.getInstance().install(BaseInfo.app.getApplicationContext(), new IAnrHandleListener() {
            @Override
            public void onCrash(final String data, final Throwable e, final String logcat) {

                Logger.INSTANCE.exception("QAPM_crash_AnrMonitor", "caught a anr crash.", e);
                // Reports against the main looper's thread, since an ANR is a stall of that
                // thread.
                crashReporter.reportException(Looper.getMainLooper().getThread(), e, logcat);
            }
        });

        CrashListenerRegistry.getInstance().register(CrashType.ANR, this);
    }

    @Override
    public void stop() {

        AnrHandlerManager.getInstance().uninstall();
    }

    @Override
    public void shutdown() {

        AnrHandlerManager.getInstance().uninstall();
    }

    @Override
    public void clearUp() {

    }

    @Override
    public void setListener(IBaseListener baseListener) {

    }
}

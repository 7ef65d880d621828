/*
 * Singleton that starts the event controller once, with upload settings taken from the breadcrumb
 * plugin config. start first runs applyConfig, which writes the upload mode and interval into
 * static BreadCrumbConfig fields and can clear the encryption flag. It then initialises
 * EventConManager with options that read that flag, pushes the upload and channel settings, and
 * starts the controller. Channels saved in BreadCrumbConfig before this point are applied here.
 */
package com.tencent.qapmsdk.athena;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.core.EventConInitParams;
import com.tencent.qapmsdk.athena.eventcon.core.EventConManager;
import com.tencent.qapmsdk.athena.eventcon.core.EventConOptions;
import com.tencent.qapmsdk.athena.eventcon.enums.ConfigKey;
import com.tencent.qapmsdk.base.config.DataFormat;
import com.tencent.qapmsdk.base.config.GlobalConfig;
import com.tencent.qapmsdk.base.config.PluginConfig2;
import com.tencent.qapmsdk.base.config.SDKConfig;
import com.tencent.qapmsdk.common.logger.Logger;

public class AthenaReporterMachine {

    private static final String TAG = "QAPM_athena_AthenaReporterMachine";
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AthenaReporterMachine reporterMachine;
    /**
     * False in private mode; applyConfig can only turn it off, never back on.
     */
    private boolean canEncrypt = !SDKConfig.IS_PRIVATE_MODE;

    private boolean isStart = false;

    private AthenaReporterMachine(){}

    public static AthenaReporterMachine getInstance() {
        if (null == reporterMachine) {
            synchronized (AthenaReporterMachine.class) {
                if (null == reporterMachine) {
                    reporterMachine = new AthenaReporterMachine();
                }
            }
        }
        return reporterMachine;
    }

    private void applyConfig() {
        // Casts the plugin entry to BreadCrumbConfig; if it is another type the ClassCastException
        // is caught and logged by start.
        PluginConfig2.BreadCrumbConfig cfg = (PluginConfig2.BreadCrumbConfig) GlobalConfig.breadCrumbPlugin;
        // 2: JSON 格式上报，1: 其他格式
        if (cfg.format == DataFormat.JSON) {
            BreadCrumbConfig.UPLOAD_MODE = 2;
        } else {
            BreadCrumbConfig.UPLOAD_MODE = 1;
        }

        // 毫秒换算为分钟，最少 1 分钟
        BreadCrumbConfig.UPLOAD_MIN_INTERVAL = cfg.uploadInterval / 60000;
        if (BreadCrumbConfig.UPLOAD_MIN_INTERVAL < 1) {
            BreadCrumbConfig.UPLOAD_MIN_INTERVAL = 1;
        }
        canEncrypt = canEncrypt && cfg.encrypt;
    }

    public void start() {
        // The flag is set before the try, so a start that throws is not retried on later calls.
        if (isStart) {
            return;
        }
        isStart = true;

        try {
            applyConfig();

            EventConManager.getInstance().init(new EventConInitParams() {
                @Override public String getCachePath() {
                    return null;
                }
            }, new EventConOptions() {
                // Returns the field rather than a copy, so it reflects canEncrypt as left by
                // applyConfig.
                @Override public boolean isEncryptionAllowed() {
                    return canEncrypt;
                }

                @Override public int getMaxEvents() {
                    return 0;
                }

                @Override public boolean isCollectEnabled() {
                    return false;
                }

                @Override public boolean isUploadEnabled() {
                    return true;
                }

                @Override public String getServerUrl() {
                    return null;
                }

                @Override public boolean isReportEnabled() {
                    return false;
                }
            });

            EventConManager.getInstance().setConfig(ConfigKey.UPLOAD_STRATEGY, BreadCrumbConfig.UPLOAD_MODE);
            // The real-time period is the interval times 60, so 2 minutes gives 120, while the
            // cron period gets the plain minute count.
            EventConManager.getInstance().setConfig(ConfigKey.UPLOAD_REALTIME_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
            EventConManager.getInstance().setConfig(ConfigKey.UPLOAD_CRON_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL);
            // Null or empty channels are skipped, leaving the controller's own setting.
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)){
                EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)){
                EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)){
                EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)){
                EventConManager.getInstance().setConfig(ConfigKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }
            EventConManager.getInstance().start();
        } catch (Throwable throwable) {
            // Any failure here, including one thrown by the controller, is logged with its message
            // and swallowed.
            Logger.INSTANCE.w(TAG, "start athena reporter failed, ", throwable.getMessage());
        }
    }
}

/*
 * Static helpers wrap a crash-reporting library. init turns on Java crash, native crash and ANR
 * reporting once per process. The other helpers forward to the library and catch and log
 * exceptions instead of throwing them. A caught throwable is wrapped in a tagged RuntimeException
 * before it is reported. The extra message attached to each crash comes from an optional
 * DeviceRepInfoGetter that is set separately.
 */
package com.tencent.ttpic.baseutils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;

import java.util.concurrent.atomic.AtomicBoolean;

public class RqdUtils {
    private static final String TAG = RqdUtils.class.getSimpleName();
    private static boolean LOG_ENABLED = false;
    private static boolean USER_REPORT_ENABLED = true;
    private static DeviceRepInfoGetter deviceRepInfoGetter;

    private RqdUtils() {
    }

    private static AtomicBoolean sAlreadyInit = new AtomicBoolean(false);

    public static void init(Context context, String deviceId, boolean debug) {
        try {
            // The flag is set only at the end of init. If an exception escapes partway through, it
            // is logged and a later call tries again.
            if (sAlreadyInit.get()) {
                return;
            }

            LOG_ENABLED = debug;
            // With a null context nothing is configured, but the flag is still set. Later calls
            // with a valid context then return early and do nothing.
            if (context != null) {
                LogUtils.d(TAG, "[init]");
                CrashReport.setUserInfoEnable(true);
                CrashReport.setLogAble(LOG_ENABLED, false);
                CrashReport.initCrashReport(context, sCrashHandleListener, null, true, null);
                // A null or empty device id is skipped, so no device id is set here.
                if (!TextUtils.isEmpty(deviceId)) {
                    CrashReport.setDeviceId(context, deviceId);
                }

                // Native crash data goes to the app-private "tomb" directory, which getDir creates
                // if it is missing.
                CrashReport.initNativeCrashReport(context, context.getDir("tomb", Context.MODE_PRIVATE).getAbsolutePath(), LOG_ENABLED);
                ANRReport.startANRMonitor(context);
            }

            sAlreadyInit.set(true);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 设置用户ID
     * 用于标识Crash包中用户的身份
     *
     * @param context
     * @param userId 用户ID
     */
    public static void setUserId(Context context, String userId) {
        try {
            CrashReport.setUserId(context, userId);
        } catch (Exception e) {
            LogUtils.e(e);
            // A failure to set the user id is itself reported as a caught exception.
            handleCatchException(e);
        }
    }

    /**
     * 强制上报一次crash
     *
     * @param context 上下文
     * @return 是否上报成功
     */
    public static boolean doUploadExceptionDatas(Context context) {
        try {
            // 数据量大于0，才进行上报
            if (CrashReport.countExceptionDatas(context) > 0) {
                // False can mean either that nothing was stored or that the upload failed.
                return CrashReport.doUploadExceptionDatas();
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.e(e);
            handleCatchException(e);
            return false;
        }
    }

    /**
     * 上报捕获的异常
     *
     * @param throwable 异常信息
     * @return 是否上报成功
     */
    public static boolean handleCatchException(Throwable throwable) {
        return handleCatchException(throwable, null);
    }

    /**
     * 上报捕获的异常,可以指定extraInfo参数
     *
     * @param throwable 异常信息
     * @param extraInfo 附加信息
     * @return 是否上报成功
     */
    public static boolean handleCatchException(Throwable throwable, String extraInfo) {
        try {
            // The fixed message marks these reports as caught rather than real crashes, and the
            // original throwable is kept as the cause. A null throwable still produces a report,
            // just with no cause.
            RuntimeException reportException = new RuntimeException(CATCHED_THROWABLE_TAG, throwable);
            // A new, unstarted Thread is passed, not the calling thread.
            return CrashReport.handleCatchException(new Thread(), reportException, extraInfo, null);
        } catch (Exception ex) {
            LogUtils.e(ex);
            return false;
        }
    }

    private static final String CATCHED_THROWABLE_TAG = "Catched Throwable";
    /**
     * Passed to the library in init. Only getCrashExtraMessage supplies content; the other
     * callbacks return fixed values.
     */
    private static CrashHandleListener sCrashHandleListener = new CrashHandleListener() {

        @Override
        public String getCrashExtraMessage(boolean bNative, String eventName,
                                           String message, String stackTrace, int perference, long activityName) {
            // The static getter is read at crash time, so a getter set after init still applies.
            // With no getter set, an empty string is attached.
            return deviceRepInfoGetter != null ? deviceRepInfoGetter.getDeviceRepInfo() : "";
        }

        @Override
        public void onCrashHandleStart(boolean bCrash) {
        }

        @Override
        public byte[] getCrashExtraData(boolean arg0, String arg1, String arg2,
                                        String arg3, int arg4, long arg5) {
            return new byte[0];
        }

        @Override
        public boolean onCrashHandleEnd(boolean bNativeCaughtException) {
            return true;
        }

        @Override
        public boolean onCrashSaving(boolean bNative, String eventName, String message, String stackTrace,
                                     int perference, long activityName, String currentLogPath,
                                     String crashLogPath, String userId, String appVersion) {
            return true;
        }
    };

    public static void reportMsgToRDM(Throwable throwable) {
        // Only these report methods check the flag; calling handleCatchException directly always
        // reports.
        if (USER_REPORT_ENABLED) {
            handleCatchException(throwable, null);
        }
    }

    public static void reportMsgToRDM(String message) {
        if (USER_REPORT_ENABLED) {
            // Wrapping the message in an exception captures the stack trace of this call site, so
            // the report shows where it came from.
            Throwable throwable = new ExceptionForTrackingProblem(message);
            handleCatchException(throwable, null);
        }
    }

    public static void setDeviceRepInfoGetter(DeviceRepInfoGetter deviceRepInfoGetter) {
        // The getter is a single static slot: each call replaces the previous one, and passing
        // null clears it.
        RqdUtils.deviceRepInfoGetter = deviceRepInfoGetter;
    }

    public interface DeviceRepInfoGetter {
        String getDeviceRepInfo();
    }

    private static class ExceptionForTrackingProblem extends Exception {
        public ExceptionForTrackingProblem(String message) {
            super(message);
        }
    }
}

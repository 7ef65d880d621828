/*
 * Application subclass that prepares the app process. attachBaseContext installs MultiDex before
 * onCreate runs. In every process, onCreate then sets a reflection warning flag, stores the
 * instance in a static field and starts logging. Only the main-app process goes on to init(),
 * which fills the shared Constants fields, reads the version name and install channel, installs a
 * crash-saving default handler after a delay and registers lifecycle callbacks. After init() come
 * the plugin, map SDK, MosaicAPI and GConfig setup. Other classes read the instance through
 * getContext(), which returns null until onCreate has run.
 */
package com.tencent.easyearn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.channels.ChannelHelper;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.appinfo.AccountInfo;
import com.tencent.easyearn.common.logic.data.persist.KvDbHolder;
import com.tencent.easyearn.common.logic.push.PushJump;
import com.tencent.easyearn.common.ui.activity.ActivityHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.LogWriter;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.config.AppConfig;
import com.tencent.easyearn.crash.CrashAutoReportHandler;
import com.tencent.easyearn.framework.network.ApiConfig;
import com.tencent.easyearn.log.LogConfig;
import com.tencent.easyearn.logic.push.JumpRouteTableImpl;
import com.tencent.easyearn.mosaic.api.MosaicAPI;
import com.tencent.easyearn.tpush.utils.ProcessUtilsKt;
import com.tencent.jasmine.application.PluginManager;
import com.tencent.oasis.vc.GConfig;
import com.tencent.oasis.vc.common.api.ApiExceptionHandler;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FixApplicationLike extends Application {
    /**
     * Assigned in onCreate; getContext, init and registerActivityLifecycleCallback all read it, so
     * none of them may run before that assignment.
     */
    private static Application mApplicatin;


    public FixApplicationLike() {
    }

    public static Application getContext() {
        return mApplicatin;
    }

    public void onCreate() {
        super.onCreate();
        // This step does not read mApplicatin, so it can run before the assignment below.
        this.closeAndroidPDialog();
        mApplicatin = this;
        // Runs in every process, before the main-process check, and relies on mApplicatin having
        // been set on the line above.
        this.initLogger();
        if (ProcessUtilsKt.isMainApp(getContext())) {
            StethoPlugin.init(mApplicatin);
            // init() sets Constants.APP, the UI handler and ContextHolder before the plugin, map
            // and MosaicAPI steps below run.
            this.init();
            // RxJava 1 reads this property when its ring buffer class loads, so the value of 128
            // only takes effect if that class has not been loaded yet.
            System.setProperty("rx.ring-buffer.size", "128");
            PluginManager.get().setUp(mApplicatin);

            TencentMapInitializer.setAgreePrivacy(true);
            MosaicAPI.INSTANCE.startMosaic();

            // Both URLs append a fixed path to ApiConfig.oasisUrl(). The handler only prints the
            // stack trace, so API errors reported through it are not rethrown.
            GConfig.get()
                    .setLoggable(true)
                    .setConfigUrl(ApiConfig.oasisUrl() + "update/telbelio_config")
                    .setUpdateUrl(ApiConfig.oasisUrl() + "update/telbelio_update")
                    .setApiExceptionHandler(new ApiExceptionHandler() {
                        public void handleException(String type, Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded once onCreate starts.
        MultiDex.install(base);

    }

    /**
     * Two independent reflection steps, each in its own try block, so a failure in the first does
     * not skip the second. Any exception is only logged.
     */
    private void closeAndroidPDialog() {
        try {
            // The constructor is looked up and made accessible, but the result is not kept.
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            LogUtil.d("FixApplicationLike", e.getMessage());
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver. Its result
            // is the instance whose mHiddenApiWarningShown field is then set to true.
            Object activityThread = declaredMethod.invoke((Object) null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            LogUtil.d("FixApplicationLike", e.getMessage());
        }

    }

    private void initLogger() {
        LogConfig.INSTANCE.start(mApplicatin);
    }

    /**
     * Order matters here. Constants.APP and ContextHolder are set first because the package
     * lookup, channel read and AccountInfo check below take Constants.APP.
     */
    private void init() {

        Constants.APP = FixApplicationLike.mApplicatin;
        // Created on the main thread during onCreate, so it posts to the main looper. The delayed
        // crash-handler setup below uses it.
        Constants.mUiHandler = new Handler();
        ContextHolder.getInstance().setContext(Constants.APP);
        // 初始化推送跳转路由表
        PushJump.setRouteTable(new JumpRouteTableImpl());

        LogUtils.setDebug(BuildConfig.DEBUG);
        // isUseDebugApi returns false here, and it also sets Constants.isBasicRelease to true as a
        // side effect.
        ApiConfig.setUseDebugApi(this.isUseDebugApi());
        PreferenceData.putBoolean(mApplicatin, "check_whole_memory", false);

        // Both reads share one try block, so if the package lookup throws, the channel is not read
        // either. versionName and InstallChannel then keep their previous values.
        try {
            Constants.versionName = Constants.APP.getPackageManager().getPackageInfo(Constants.APP.getPackageName(), 0).versionName;
            Constants.InstallChannel = ChannelHelper.readChannel(Constants.APP);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Service init and the crash handler are set up only when isShowAppPrivacyDialog returns
        // false.
        if (!AccountInfo.isShowAppPrivacyDialog(Constants.APP)) {
            AppConfig.serviceInit();
            Constants.mUiHandler.postDelayed(new Runnable() {
                public void run() {
                    // One second later, this captures whatever default handler is installed at
                    // that moment. The new handler saves the crash through LogWriter, closes all
                    // activities via ActivityHelper, then passes the throwable to the captured
                    // handler.
                    final Thread.UncaughtExceptionHandler originalExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                        public void uncaughtException(Thread t, Throwable e) {
                            LogWriter.saveCrash(t, e);
                            ActivityHelper.exitAll();
                            originalExceptionHandler.uncaughtException(t, e);
                        }
                    });

                }
            }, 1000L);
        }
        // Only the pause and resume callbacks do anything. They update CrashAutoReportHandler's
        // top-activity visibility, and only when isUseDebugApi returns true.
        FixApplicationLike.mApplicatin.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
                if (FixApplicationLike.this.isUseDebugApi()) {
                    CrashAutoReportHandler.getInstance().setTopActivityVisible(false);
                }

            }

            public void onActivityResumed(Activity activity) {
                if (FixApplicationLike.this.isUseDebugApi()) {
                    CrashAutoReportHandler.getInstance().setTopActivityVisible(true);
                }

            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }
        });
        if (this.isUseDebugApi()) {
            CrashAutoReportHandler.getInstance().init(getContext());
        }
        // Runs on every main-process start, whether or not the privacy-dialog branch above was
        // taken.
        KvDbHolder.instance().init(getContext());
    }

    /**
     * Each call writes true into Constants.isBasicRelease and returns false. Both init and the
     * lifecycle callbacks call it.
     */
    private boolean isUseDebugApi() {
        boolean useDebugApi = false;
        try {
            Constants.isBasicRelease = true;
            useDebugApi = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return useDebugApi;
    }

    /**
     * Registers on the static instance, so this works only after onCreate has assigned it.
     */
    public void registerActivityLifecycleCallback(ActivityLifecycleCallbacks activityLifecycleCallback) {
        mApplicatin.registerActivityLifecycleCallbacks(activityLifecycleCallback);
    }
}

/*
 * Holds the app's startup switches and runs two startup steps. init copies the camera-preview
 * switches and a version string into Constants, then starts a GetConfigTask. serviceInit brings up
 * reporting, device id, messaging, location, task and speech services in a fixed sequence, then
 * registers an app lifecycle listener. The preview switches reach Constants only when init runs,
 * so changing them afterwards has no effect there.
 */
package com.tencent.easyearn.config;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.camerasdk.utils.LogUtil;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PermissionObject;
import com.tencent.easyearn.log.LogConfig;
import com.tencent.easyearn.logic.AppModuleManager;
import com.tencent.easyearn.logic.messenger.MessageCenter;
import com.tencent.easyearn.network.task.GetConfigTask;
import com.tencent.easyearn.util.BeaconUtil;
import com.tencent.jasmine.activities.TaskManager;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.qapmsdk.QAPM;
import com.tencent.qimei.sdk.IAsyncQimeiListener;
import com.tencent.qimei.sdk.Qimei;
import com.tencent.routebase.speech.tts.TNTtsPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 应用配置，主要放一些开关配置。
 */

public class AppConfig {

    static Logger logger = LoggerFactory.getLogger("AppConfig");

    public void init() {
        Constants.svnVersion = "32704008";
        // These are copied by value at call time, so assigning HIDE_PREVIEW or USE_PREVIEW_CAPTURE
        // after init leaves Constants unchanged.
        Constants.HIDE_PREVIEW = HIDE_PREVIEW;
        Constants.USE_PREVIEW_CAPTURE = USE_PREVIEW_CAPTURE;

        GetConfigTask getConfigTask = new GetConfigTask(ContextHolder.getAppContext());
        getConfigTask.start();
    }

    /** The module used while none has been chosen yet (AppModuleManager). */
    public static AppModuleManager.APP_MODULE moduleType = AppModuleManager.APP_MODULE.ROUTE;

    /** The module switcher offers the route module. */
    public static boolean showTips = true;

    /** The module switcher offers the POI module. */
    public static boolean autoLogin = true;

    /** The module switcher offers the mall (indoor map) module. */
    public static boolean useHttps = true;

    /**
     * 隐藏摄像头预览
     */
    public static boolean HIDE_PREVIEW = false;
    /**
     * 用预览的一帧来代替拍照
     */
    public static boolean USE_PREVIEW_CAPTURE = true;

    /**
     * 服务初始化
     */
    public static void serviceInit() {
        LogUtil.d("Qapm", "init config data");
        // Beacon is set up first because the qimei device id read just below comes from
        // BeaconUtil.
        BeaconConfig.init(Constants.APP);
        BeaconUtil.init(Constants.APP);
        // If no qimei is cached yet, the id is fetched asynchronously and passed to the location
        // adapter and QAPM in the callback; otherwise the cached value goes to the location
        // adapter at once.
        if (TextUtils.isEmpty(BeaconUtil.getQimei())) {
            BeaconUtil.getQimeiAync(new IAsyncQimeiListener() {
                @Override
                public void onQimeiDispatch(Qimei qimei) {
                    if (qimei != null) {
                        LogUtils.d("qimei", "onQimeiDispatch--->Qimei16:" + qimei.getQimei16() + ", Qimei36:" + qimei.getQimei36());
                    }
                    logger.debug("qimei:" + BeaconUtil.getQimei());
                    // The id is read again from BeaconUtil rather than taken from the callback
                    // argument, which is checked for null above; the pair keys it as "qImei".
                    Pair<String, String> pair = new Pair<>("qImei", BeaconUtil.getQimei());
                    TencentLocationAdapter.setDeviceId(ContextHolder.getAppContext(), pair);
                    QAPM.setProperty(108, BeaconUtil.getQimei());
                }
            });
        } else {
            logger.debug("qimei:" + BeaconUtil.getQimei());
            Pair<String, String> pair = new Pair<>("qImei", BeaconUtil.getQimei());
            TencentLocationAdapter.setDeviceId(ContextHolder.getAppContext(), pair);
        }
        QapmConfig.init(Constants.APP);
        MessageCenter.INSTANCE.setUp(Constants.APP);
        TPushMsgConfig.init();
        // The result is not kept here; the lifecycle listener below starts and stops this same
        // singleton.
        EasyEarnLocationManager.getInstance();
        TaskManager.setup(Constants.APP);
        TNTtsPlayer.getInstance().init();

        // Registered after TaskManager.setup; the callbacks keep Constants.isAppForeground in step
        // with the app's visibility and tie location updates to it.
        TaskManager.addOnApplicationStateChangedListener(new TaskManager.OnApplicationStateChangedListener() {
            @Override
            public void onTerminate(int i, Throwable throwable) {
                // A non-null throwable is logged as the crash cause; LogConfig is stopped in both
                // cases.
                if(throwable != null) {
                    LogUtil.e("onTerminate by crash: ", throwable.getMessage());
                }
                LogConfig.INSTANCE.stop();
            }

            @Override
            public void onActivityChanged(Activity activity, Activity activity1) {
            }

            @Override
            public void onBackground() {
                Constants.isAppForeground = false;
                // Location stops whenever the app goes to the background, whatever the permission
                // state.
                EasyEarnLocationManager.getInstance().stop();
            }

            @Override
            public void onForeground() {
                Constants.isAppForeground = true;
                // On return to the foreground, location restarts only if permission is held, so a
                // permission revoked while in the background keeps it off.
                if (PermissionObject.hasLocatePermissions()) {
                    EasyEarnLocationManager.getInstance().start();
                }
            }

            @Override
            public void onLowMemory() {}
        });
    }
}

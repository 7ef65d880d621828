/*
 * Wraps a shared location manager and a route matcher behind one singleton. It turns start, stop
 * and config calls into messages for a private "LocationService" handler thread. Location,
 * permission and direction results come back through one static listener, which stores the latest
 * fix, caches changed successful fixes in a bounded queue and fans them out to observer sets. The
 * caller must first provide a Context through init or getInstance (or an already-set extra-keys
 * context), because the static location manager is created lazily from it. destroyAdapter tears
 * down observers, threads and the singleton so that a later getInstance builds a fresh one.
 */
package com.tencent.map.fusionlocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.map.fusionlocation.model.TencentFusionLocHandler;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.model.TencentLocationPermission;
import com.tencent.map.fusionlocation.model.jce.Gps;
import com.tencent.map.fusionlocation.model.jce.LocationInfo;
import com.tencent.map.fusionlocation.observable.TencentGeoLocationObservable;
import com.tencent.map.fusionlocation.observable.TencentLocationDirectionObservable;
import com.tencent.map.fusionlocation.observable.TencentLocationPermissionObservable;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.fusionlocation.observer.TencentLocationDirectionObserver;
import com.tencent.map.fusionlocation.observer.TencentLocationPermissionObserver;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.tencent.map.geolocation.TencentNaviDirectionListener;
import com.tencent.map.geolocation.internal.TencentExtraKeys;
import com.tencent.map.geolocation.routematch.TencentRouteMatcher;
import com.tencent.map.geolocation.routematch.api.PosMatchResultListener;
import com.tencent.map.geolocation.routematch.bean.init.LocationConfig;
import com.tencent.moduleSDK.impl.ModuleAsyncTaskImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

/**
 * Singleton facade; most state-changing calls only post a message and flip a flag on the caller's
 * thread, and the real work on the location manager runs later on the handler thread in message
 * order.
 */
public class TencentLocationAdapter {
    /**
     * 平台类型：
     * PLATFORM_PHONE 普通手机模式
     * PLATFORM_AUTO 车机模式
     */
    public final static int PLATFORM_PHONE = 0;
    public final static int PLATFORM_AUTO = 1;

    private static final String TAG = "TencentLocationAdapter";

    /**
     * 注册信息类型：qimei or openAnonymousId
     */
    public final static String TYPE_QIMEI = "qImei";
    /**
     * Together with TYPE_QIMEI, this is one of the only two keys setDeviceId accepts; any other
     * key makes it throw.
     */
    public final static String TYPE_OAID = "oaId";

    /* 日志级别 */
    private static int mLogLevel;
    /* 日志开关 */
    private static boolean mLogTrigger;

    /**
     * 日志范围
     * LOG_RANG_ALL 中控定位和组件的日志
     * LOG_RANG_LOCATION 中控定位的日志
     * LOG_RANG_ROUTE_MATCH 组件的日志
     * 默认为中控定位和组件的日志
     */
    public static final int LOG_RANG_ALL = 0;
    public static final int LOG_RANG_LOCATION = 1;
    public static final int LOG_RANG_ROUTE_MATCH = 2;

    /**
     * Static Context shared by every instance; it is set by init or the first successful
     * getInstance, and read by initLocationManager, setDebuggable and isGpsExist.
     */
    private static Context mContext;
    private static TencentLocationAdapter sInstance;
    /**
     * Created once by initLocationManager and never cleared, so it outlives destroyAdapter and is
     * reused by the next instance.
     */
    private static TencentLocationManager mLocationManager;
    /**
     * Static request shared across instances; each constructor resets it to interval 1000 and
     * request level 3, and a non-null request passed to startCommonLocation replaces it.
     */
    private static TencentLocationRequest locationRequest;
    /**
     * Guards initLocationManager so the manager is obtained only on the first call; once true,
     * later deviceID values are not applied through this path.
     */
    private static volatile boolean isLocManagerInit = false;
    private TencentLocationPermissionObservable mPermissionObservable;
    private TencentGeoLocationObservable mGeoLocationObservable;
    private TencentLocationDirectionObservable mDirectionObservable;
    private TencentLocationPermission privilegeResult;
    private TencentDirectionProvider mDirectionProvider;

    /**
     * Caller-side flags that stop duplicate start or stop messages from being posted; they change
     * right away, before the handler thread has acted on the message.
     */
    private boolean commonLocationIsRunning = false;
    private boolean indoorLocationIsRunning = false;
    /**
     * Latest fix, replaced by onLocationChanged and by setLocationSignal; returned by
     * getLasTencentLocation and cleared by destroyAdapter.
     */
    private TencentGeoLocation commonLocation;
    /**
     * Static listener rebuilt by each constructor; its callbacks read this instance's observables
     * and cache.
     */
    private static TencentLocationListener mLocationListener;
    private HandlerThread mThread;
    private HandlerThread mDirectionThread;
    /**
     * Bounded cache of successful, position-changing fixes that feeds getCachedLocation and the
     * fallback path of getCachedLocationStream.
     */
    private LinkedBlockingQueue<TencentGeoLocation> mLinkedQueue;
    private Handler mHandler;
    private Handler mDirectionHandler;

    // 消息类型
    private final static int MSG_START_LOCATION = 1;
    private final static int MSG_START_INDOOR_LOCATION = 2;
    private final static int MSG_STOP_LOCATION = 3;
    private final static int MSG_STOP_INDOOR_LOCATION = 4;
    private final static int MSG_START_DIRECTION_PROVIDER = 5;
    private final static int MSG_STOP_DIRECTION_PROVIDER = 6;
    private final static int MSG_STOP_LOW_POWER = 7;
    private final static int MSG_START_LOW_POWER = 8;
    private final static int MSG_SET_STATUS_DATA = 9;

    private final static int MSG_DESTROY_LOCATION_THREAD = 12;
    private final static int MSG_REQUEST_NAVI_DIRECTION = 13;
    private final static int MSG_REMOVE_NAVI_DIRECTION = 14;
    private final static int MSG_SET_PHONE_NUM = 15;

    /**
     * Upper bound of the fix cache; once it is full, addCachedLocation drops the oldest entry for
     * each new one.
     */
    private static final int QUEUE_CAPACITY = 70;

    /**
     * Runs only from getInstance, with mContext already set; the threads and handler are built
     * before initLocationManager and initListeners, so start calls made after construction always
     * find a live handler.
     */
    private TencentLocationAdapter(Pair<String, String> deviceID) {
        ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "Constructor <init>");
        mPermissionObservable = new TencentLocationPermissionObservable();
        mGeoLocationObservable = new TencentGeoLocationObservable();
        mDirectionObservable = new TencentLocationDirectionObservable();

        // Default request used when startCommonLocation receives no request; the start paths set
        // level 3 on it again anyway.
        locationRequest = TencentLocationRequest.create()
                                                .setInterval(1000)
                                                .setRequestLevel(3);
        // Every location-manager call that goes through mHandler runs on this thread, one message
        // at a time, in the order the messages were posted.
        mThread = new HandlerThread("LocationService");
        mThread.start();
        mDirectionThread = new HandlerThread("direction_thread");
        mDirectionThread.start();
        mDirectionHandler = new Handler(mDirectionThread.getLooper());

        mLinkedQueue = new LinkedBlockingQueue<>(QUEUE_CAPACITY);

        // The handler dispatches on msg.what; obj carries a request, listener, thread or string
        // depending on the type, and arg1 carries the platform for a start.
        mHandler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Catching every Throwable and uploading it keeps one failing message from killing
                // the looper, so the messages queued after it still run.
                try {
                    handleInnerMessage(msg);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    ModuleAsyncTaskImpl.getInstance().selfCatchUpload(throwable, true);
                }
            }

            public void handleInnerMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START_LOCATION:
                        // msg.arg1 is the platform value set by startCommonLocation:
                        // PLATFORM_PHONE from the deprecated overloads, or the caller's value.
                        mLocationManager.requestLocationUpdates((TencentLocationRequest) msg.obj,
                                                                mLocationListener, msg.arg1);
                        break;
                    case MSG_START_INDOOR_LOCATION:
                        mLocationManager.startIndoorLocation();
                        break;
                    case MSG_STOP_LOCATION:
                        mLocationManager.removeUpdates(mLocationListener);
                        break;
                    case MSG_STOP_INDOOR_LOCATION:
                        mLocationManager.stopIndoorLocation();
                        break;
                    case MSG_START_DIRECTION_PROVIDER:
                        // The provider is assigned on the caller thread by startListenerDirection;
                        // the observable is attached before registration so the first direction
                        // update already has somewhere to go.
                        if (mDirectionProvider != null) {
                            mDirectionProvider.setDirectionObservable(mDirectionObservable);
                            mLocationManager.requestDirectionUpdate(mDirectionProvider);
                        }
                        break;
                    case MSG_STOP_DIRECTION_PROVIDER:
                        if (mDirectionProvider != null) {
                            mLocationManager.removeDirectionUpdate(mDirectionProvider);
                            mDirectionProvider.removeDirectionObservable();
                        }
                        break;
                    case MSG_REQUEST_NAVI_DIRECTION:
                        mLocationManager.requestNaviDirectionUpdate(
                                (TencentNaviDirectionListener) msg.obj);
                        break;
                    case MSG_REMOVE_NAVI_DIRECTION:
                        mLocationManager.removeNaviDirectionUpdate(
                                (TencentNaviDirectionListener) msg.obj);
                        break;
                    // Key and value travel in the Bundle filled by setStatusData and are used for
                    // two things: the location manager gets both, and the route matcher gets an
                    // app-state code.
                    case MSG_SET_STATUS_DATA:
                        Bundle bundle = msg.getData();
                        String statusKey = bundle.getString("statusKey");
                        String statusValue = bundle.getString("statusValue");
                        mLocationManager.setStatusData(statusKey, statusValue);
                        updateRouteMatchAppStatus(statusKey, statusValue);
                        break;
                    // The thread is quit from inside its own handler, so every message posted
                    // before this one (such as the stops sent by destroyAdapter) has already run.
                    case MSG_DESTROY_LOCATION_THREAD:
                        destroyThread((HandlerThread) msg.obj);
                        break;
                    case MSG_SET_PHONE_NUM:
                        String phoneNum = (String) msg.obj;
                        mLocationManager.setUserPhoneNumber(phoneNum);
                        break;
                    default:
                        break;
                }
            }

            // Only the key "RunningState" is mapped: "foreground" gives 0 and "background" gives
            // 1; any other value or key leaves the route matcher unchanged.
            private void updateRouteMatchAppStatus(String key, String value) {
                if ("RunningState".equals(key)) {
                    if ("foreground".equals(value)) {
                        TencentRouteMatcher.getInstance().updateAppStatus(0);
                    } else if ("background".equals(value)) {
                        TencentRouteMatcher.getInstance().updateAppStatus(1);
                    }
                }
            }
        };
        // The listener is created after the manager, and start messages that use it can only be
        // posted once the constructor has returned.
        initLocationManager(mContext, deviceID);
        initListeners();
    }

    /**
     * The manager is created once. The Context comes from the argument, or from the extra-keys
     * context when the argument is null; it throws NullPointerException when both are null.
     */
    private static void initLocationManager(Context context, Pair<String, String> deviceID) {
        if (!isLocManagerInit) {
            Context avalibleContext = TencentExtraKeys.getScontext();
            if (context == null && avalibleContext == null) {
                throw new NullPointerException(
                        "context is null, must invoke methods TencentLocationAdapter.getInstance or TencentLocationAdatper.init or TencentExtraKeys.setContext at first");
            } else if (context == null) {
                context = avalibleContext;
            }
            // The chosen context is also written back as the extra-keys context, so later static
            // helpers that read it find the same one.
            TencentExtraKeys.setContext(context);
            mLocationManager = TencentLocationManager.getInstance(context, deviceID);
            isLocManagerInit = true;
        }
    }

    /**
     * @param context 上下文
     */
    public static synchronized void init(Context context) throws Exception {
        // Only stores the Context for later lazy use; it creates no instance and starts no thread.
        if (context == null) {
            throw new Exception("context is null,context must be not");
        }
        mContext = context;
    }

    /**
     * The context is used only on the first call; once the singleton exists, later calls return it
     * unchanged and ignore their argument, even a null one.
     */
    public static synchronized TencentLocationAdapter getInstance(Context context) throws IllegalArgumentException {
        if (sInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            }
            mContext = context;
            sInstance = new TencentLocationAdapter(null);
        }
        return sInstance;
    }

    /**
     * Same as the one-argument form, but the deviceID pair is passed to the location manager, and
     * only if this call is the first to build it.
     */
    public static synchronized TencentLocationAdapter getInstance(Context context, Pair<String, String> deviceID)
            throws IllegalArgumentException {
        if (sInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            }
            mContext = context;
            sInstance = new TencentLocationAdapter(deviceID);
        }
        return sInstance;
    }

    /**
     * 开启整体定位
     */
    @Deprecated
    public int startCommonLocation() {
        // A null request keeps the current shared locationRequest.
        return startCommonLocation(null);
    }

    /**
     * 开启整体定位
     *
     * @param request 定位的参数
     */
    @Deprecated
    public int startCommonLocation(TencentLocationRequest request) {
        ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "startCommonLocation request");
        // Posts the start once per running period; a second call before stopCommonLocation does
        // nothing and still returns 0.
        if (!commonLocationIsRunning) {
            if (request != null) {
                locationRequest = request;
            }
            if (mThread == null) {
                mThread = new HandlerThread("LocationService");
                mThread.start();
            }
            locationRequest.setRequestLevel(3);
            Message msg = Message.obtain();
            msg.what = MSG_START_LOCATION;
            msg.obj = locationRequest;
            msg.arg1 = PLATFORM_PHONE;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            commonLocationIsRunning = true;
        }
        return 0;
    }

    /**
     * 开启整体定位
     *
     * @param request  定位的参数
     * @param platform 系统平台（phone或车机）
     */
    public void startCommonLocation(TencentLocationRequest request, int platform) {
        ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "startCommonLocation request, platform");
        // Same flow as the deprecated overload, but the caller chooses the platform, which travels
        // in arg1, and nothing is returned.
        if (!commonLocationIsRunning) {
            if (request != null) {
                locationRequest = request;
            }
            if (mThread == null) {
                mThread = new HandlerThread("LocationService");
                mThread.start();
            }
            locationRequest.setRequestLevel(3);
            Message msg = Message.obtain();
            msg.what = MSG_START_LOCATION;
            msg.obj = locationRequest;
            msg.arg1 = platform;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            commonLocationIsRunning = true;
        }
    }

    /**
     * 开启方向结果监听
     */
    public void startListenerDirection() {
        // Each call builds a new provider and replaces the field; registration happens later on
        // the handler thread.
        mDirectionProvider = new TencentDirectionProvider();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_START_DIRECTION_PROVIDER);
        }
    }

    /**
     * 开启室内定位结果
     */
    public void startIndoorLocation() {
        // The indoor start message is posted only while common location is running; otherwise only
        // the flag is set and no message is sent.
        if (!indoorLocationIsRunning) {
            if (commonLocationIsRunning) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_START_INDOOR_LOCATION);
                }
            }
            indoorLocationIsRunning = true;
        }
    }

    /**
     * 增加一个location的监听
     *
     * @param observer 监听
     * @return 是否成功
     */
    public boolean addLocationObserver(TencentGeoLocationObserver observer) {
        // Returns false after destroyAdapter, which nulls the observable; otherwise it adds the
        // observer and returns true.
        if (mGeoLocationObservable == null) {
            return false;
        }
        mGeoLocationObservable.addObserver(observer);
        return true;
    }

    public boolean addLocationPermissionObserver(TencentLocationPermissionObserver observer) {
        if (mPermissionObservable == null) {
            return false;
        }
        mPermissionObservable.addObserver(observer);
        return true;
    }

    public boolean addDirectionObserver(TencentLocationDirectionObserver observer) {
        if (mDirectionObservable == null) {
            return false;
        }
        mDirectionObservable.addObserver(observer);
        return true;
    }

    public boolean deleteDirectionObserver(TencentLocationDirectionObserver observer) {
        if (mDirectionObservable == null) {
            return false;
        }
        mDirectionObservable.deleteObserver(observer);
        return true;
    }

    public boolean addNaviDirectionListener(TencentNaviDirectionListener listener) {
        // Returns true for any non-null listener, even when no handler exists to carry the
        // registration.
        if (listener == null) {
            return false;
        }

        // The registration runs on the handler thread, so it is ordered after any start messages
        // posted earlier.
        Handler handler = mHandler;
        if (null != handler) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_REQUEST_NAVI_DIRECTION;
            msg.obj = listener;
            mHandler.sendMessage(msg);
        }

        return true;
    }

    public boolean removeNaviDirectionListener(TencentNaviDirectionListener listener) {
        if (listener == null) {
            return false;
        }

        Handler handler = mHandler;
        if (null != handler) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_REMOVE_NAVI_DIRECTION;
            msg.obj = listener;
            mHandler.sendMessage(msg);
        }

        return true;
    }

    /**
     * 删除location的监听
     *
     * @param observer 监听
     * @return 是否成功
     */
    public boolean deleteLocationObserver(TencentGeoLocationObserver observer) {
        if (mGeoLocationObservable == null) {
            return false;
        }
        mGeoLocationObservable.deleteObserver(observer);
        return true;
    }

    /**
     * 删除权限监听
     *
     * @param observer 注册的observer
     * @return 是否删除成功
     */
    public boolean deleteLocationPermissionObserver(TencentLocationPermissionObserver observer) {
        if (mPermissionObservable == null) {
            return false;
        }
        mPermissionObservable.deleteObserver(observer);
        return true;
    }

    /**
     * 获取最近一次定位结果
     *
     * @return location
     */
    public TencentGeoLocation getLasTencentLocation() {
        // This is whatever was stored last by onLocationChanged or setLocationSignal, null before
        // the first fix and after destroyAdapter; it can be a failed fix with a non-zero status.
        return commonLocation;
    }

    /**
     * 打开低功耗模式
     */
    public boolean startLowPowerMode() {
        // Direction updates are stopped first, then the message is posted; the boolean comes only
        // from the manager's wifi-scan call, so it is false when no manager exists or the call
        // throws.
        stopListenerDirection();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_START_LOW_POWER);
        }

        try {
            if (mLocationManager != null) {
                return mLocationManager.lowerWifiScanInterval();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ModuleAsyncTaskImpl.getInstance().selfCatchUpload(throwable, true);
        }

        return false;
    }

    /**
     * 上报用户手机号码
     *
     * @param phoneNum 用户手机号码
     */
    public void setUserPhoneNumber(String phoneNum) {
        // The number is handed to the manager on the handler thread; without a handler the call
        // does nothing.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_PHONE_NUM;
            msg.obj = phoneNum;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 恢复高功耗模式
     */
    public boolean removeLowPowerMode() {
        // Mirror of startLowPowerMode: it restarts direction listening with a new provider, then
        // returns the manager's result for restoring the wifi scan interval.
        startListenerDirection();
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_STOP_LOW_POWER);
        }
        try {
            if (mLocationManager != null) {
                return mLocationManager.recoverWifiScanInterval();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ModuleAsyncTaskImpl.getInstance().selfCatchUpload(throwable, true);
        }
        return false;
    }

    /**
     * 判断GPS存在与否
     *
     * @return flag
     */
    public static boolean isGpsExist() {
        // Uses the static mContext, so the result depends on init or getInstance having run.
        return TencentLocationUtils.isSupportGps(mContext);
    }

    /**
     * wgs84ToGcj02
     *
     * @param src  经纬度数组
     * @param dest 经纬度数组
     * @return 是否成功
     */
    public static boolean wgs84ToGcj02(double[] src, double[] dest) {
        // Both arrays must have exactly two elements; any other shape, or an exception in the
        // conversion, gives false and leaves dest unchanged by this method.
        if (src == null || dest == null || src.length != 2 || dest.length != 2) {
            return false;
        }
        try {
            return TencentExtraKeys.wgs84ToGcj02(src, dest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ModuleAsyncTaskImpl.getInstance().selfCatchUpload(throwable, true);
        }
        return false;
    }

    /**
     * 设置是否允许模拟GPS
     *
     * @param mockGpsEnable 是否支持模拟的GPS，false代表不支持，true代表支持
     */
    public static void setMockGpsEnable(boolean mockGpsEnable) {
        // The flag is inverted because the callee switches a filter: allowing mock GPS (true)
        // turns the mock-location filter off (false).
        boolean isEnable = !mockGpsEnable;
        try {
            TencentExtraKeys.enableMockLocationFilter(isEnable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ModuleAsyncTaskImpl.getInstance().selfCatchUpload(throwable, true);
        }
    }

    public void setQqNum(String qqNum) {
        // Writes to the shared static request, which the next start message carries.
        locationRequest.setQQ(qqNum);
    }

    /**
     * 关闭方向结果监听
     */
    public void stopListenerDirection() {
        // The provider is removed on the handler thread, and only if one was created by
        // startListenerDirection.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_STOP_DIRECTION_PROVIDER);
        }
    }

    /**
     * 关闭整体定位
     */
    public void stopCommonLocation() {
        // Stopping also clears the indoor flag without sending an indoor stop message; callers
        // that need that message call stopIndoorLocation first.
        if (commonLocationIsRunning) {
            ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "stopCommonLocation");
            ModuleAsyncTaskImpl.getInstance(mContext).uploadCoreLog();
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_STOP_LOCATION);
            }
            commonLocationIsRunning = false;
            indoorLocationIsRunning = false;
        }
    }

    /**
     * Tears down in order: observers first, so callbacks that are still in flight find null
     * observables and skip notifying; then location stops; then the threads; and last the
     * singleton reference.
     */
    public void destroyAdapter() {
        ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "destroyAdapter");
        ModuleAsyncTaskImpl.getInstance(mContext).uploadCoreLog();
        // 解除所有监听
        if (mGeoLocationObservable != null) {
            mGeoLocationObservable.deleteObservers();
        }
        if (mPermissionObservable != null) {
            mPermissionObservable.deleteObservers();
        }
        if (mDirectionObservable != null) {
            mDirectionObservable.deleteObservers();
        }
        // Nulling these makes the add and delete observer methods return false and makes the
        // listener callbacks skip notification.
        mGeoLocationObservable = null;
        mPermissionObservable = null;
        mDirectionObservable = null;

        // 停止定位线程
        stopIndoorLocation();
        // stopIndoorLocation runs first because stopCommonLocation resets indoorLocationIsRunning,
        // and after that the indoor stop message would never be posted.
        stopCommonLocation();
        // Posted after the stop messages, so the thread quits only after they are handled.
        destroyLocationServiceThread(); // 销毁定位线程

        // The direction thread is quit directly rather than through a message, because nothing
        // here posts work to it.
        destroyThread(mDirectionThread);
        mDirectionThread = null;

        mDirectionHandler = null;

        // The class lock matches the synchronized static getInstance methods, so a concurrent
        // getInstance sees either the old instance or null.
        synchronized (TencentLocationAdapter.class) {
            sInstance = null; // 置空实例
        }
        commonLocation = null;
    }

    /**
     * The quit request travels as a message carrying the thread; the fields are cleared at once,
     * so later calls on this instance see no handler and post nothing.
     */
    private void destroyLocationServiceThread() {
        if (null != mHandler) {
            Message msg = mHandler.obtainMessage(MSG_DESTROY_LOCATION_THREAD);
            msg.obj = mThread;
            mHandler.sendMessage(msg);
        }
        mHandler = null;
        mThread = null;
    }

    /**
     * Exceptions from quitting are uploaded rather than thrown, so destroyAdapter continues past a
     * failing thread.
     */
    private void destroyThread(HandlerThread thread) {
        if (thread != null) {
            try {
                // quitSafely (API 18 and up) first delivers the messages that are already due;
                // older platforms fall back to quit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    thread.quitSafely();
                } else {
                    thread.quit();
                }
            } catch (Exception exception) {
                ModuleAsyncTaskImpl.getInstance().selfCatchUpload(exception, true);
            }
        }
    }

    /**
     * 关闭室内定位结果
     */
    public void stopIndoorLocation() {
        // Sends the stop only while the indoor flag is set, so repeated calls post one message at
        // most.
        if (indoorLocationIsRunning) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_STOP_INDOOR_LOCATION);
            }
            indoorLocationIsRunning = false;
        }
    }

    /**
     * 传输业务数据
     *
     * @param key   key
     * @param value value
     */
    public void setStatusData(String key, String value) {
        // A null key or value is dropped silently, and nothing reaches the manager or the route
        // matcher.
        if (key == null || value == null) {
            return;
        }

        // The pair travels in a Bundle under "statusKey" and "statusValue", which the
        // MSG_SET_STATUS_DATA handler reads back.
        if (mHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("statusKey", key);
            bundle.putString("statusValue", value);
            Message msg = Message.obtain();
            msg.what = MSG_SET_STATUS_DATA;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 设置设备ID,包括：qimei/oaid
     *
     * @param context 上下文
     * @param deviceID key为类型，value为设备ID
     */
    public static void setDeviceId(Context context, Pair<String, String> deviceID) {
        // A null context or pair returns silently; an unknown key throws IllegalArgumentException;
        // an empty value returns without writing anything.
        if (context == null || deviceID == null) {
            return;
        }
        String key = deviceID.first;
        String value = deviceID.second;

        if (!TYPE_QIMEI.equals(key) && !TYPE_OAID.equals(key)) {
            throw new IllegalArgumentException("setDeviceID, type is illegal!");
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Values are written to the private "LocationSDK" preferences, the same file that
        // setChannelID uses.
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocationSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A TYPE_QIMEI value containing ";" is split: "a;b" stores a as location_qimei_16 and b as
        // location_qimei_36. For "a;" the split gives one element, so neither key is written.
        if (key.equals(TYPE_QIMEI) && value.contains(";")) {
            String[] array = value.split(";");
            if (array != null && array.length > 1) {
                editor.putString("location_qimei_16", array[0]);
                editor.putString("location_qimei_36", array[1]);
            }
        } else if (key.equals(TYPE_QIMEI)) {
            // Without a separator, the same value is stored under both qimei keys.
            editor.putString("location_qimei_16", value);
            editor.putString("location_qimei_36", value);
        } else {
            editor.putString("location_oaid", value);
        }

        // apply writes asynchronously; the context and pair are then handed to the extra keys and
        // the manager even when the split branch wrote nothing.
        editor.apply();
        TencentExtraKeys.setContext(context);
        TencentLocationManager.setShoutuQimei(deviceID);
    }

    /**
     * 设置开发者通道ID
     *
     * @param context 上下文
     * @param channelID 开发者通道ID
     */
    public void setChannelID(Context context, String channelID) {
        // The ID must be 1 to 32 letters, digits or underscores: "chan_01" is stored, while "a-b"
        // or a 33-character string throws.
        if (!Pattern.compile("[a-zA-Z0-9_]{1,32}").matcher(channelID).matches()) {
            throw new IllegalArgumentException("illegal channelID");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("LocationSDK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("channel_id", channelID);
        editor.apply();
    }

    /**
     * Replaces the static listener. The four callbacks follow one pattern: wrap the result, copy
     * the observable field to a local, and notify only if that local is non-null.
     */
    private void initListeners() {
        mLocationListener = new TencentLocationListener() {
            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                // The permission result is stamped with the local wall-clock time when the
                // callback arrives, then broadcast to the permission observers.
                long timestamp = System.currentTimeMillis();
                privilegeResult = new TencentLocationPermission(name, status, desc, timestamp);
                if (mPermissionObservable != null) {
                    try {
                        // Copying to a local guards against destroyAdapter nulling the field
                        // between the check and the call; the NullPointerException catch covers
                        // the rest.
                        TencentLocationPermissionObservable observable = mPermissionObservable;
                        if (observable != null) {
                            observable.notifyAllObserver(privilegeResult);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ModuleAsyncTaskImpl.getInstance().selfCatchUpload(e, true);
                    }
                }
            }

            @Override
            public void onGnssInfoChanged(Object gnssInfo) {
                // The raw GNSS object is wrapped and then sent through the same observable as
                // location fixes, so location observers receive this type as well.
                TencentGnssInfo tencentGnssInfo = new TencentGnssInfo();
                tencentGnssInfo.setGnssInfo(gnssInfo);


                if (mGeoLocationObservable != null) {
                    try {
                        TencentGeoLocationObservable observable = mGeoLocationObservable;
                        if (observable != null) {
                            observable.notifyAllObserver(tencentGnssInfo);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ModuleAsyncTaskImpl.getInstance().selfCatchUpload(e, true);
                    }
                }

            }

            @Override
            public void onNmeaMsgChanged(String nmea) {

                if (mGeoLocationObservable != null) {
                    try {
                        TencentGeoLocationObservable observable = mGeoLocationObservable;
                        if (observable != null) {
                            observable.notifyAllObserver(nmea);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ModuleAsyncTaskImpl.getInstance().selfCatchUpload(e, true);
                    }
                }

            }

            @Override
            public void onLocationChanged(TencentLocation location0, int error, String reason) {
                // Every callback is wrapped with its error code, reason and arrival time, so
                // failed fixes are also stored and broadcast.
                TencentGeoLocation location =
                        new TencentGeoLocation(location0, error, reason, System.currentTimeMillis());
                // The cache check compares against the previous commonLocation, so it must run
                // before the field is overwritten.
                addCachedLocation(commonLocation, location);
                commonLocation = location;
                // The route matcher receives every fix, including failed ones, before the
                // observers are notified.
                TencentRouteMatcher.getInstance().setTencentGeoLocation(commonLocation);

                if (mGeoLocationObservable != null) {
                    try {
                        TencentGeoLocationObservable observable = mGeoLocationObservable;
                        if (observable != null) {
                            observable.notifyAllObserver(commonLocation);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ModuleAsyncTaskImpl.getInstance().selfCatchUpload(e, true);
                    }
                }
            }

            // 位置变化且定位成功时入队，队列满时丢弃最早的结果
            private void addCachedLocation(TencentGeoLocation lastLocation, TencentGeoLocation currentLocation) {
                // A fix is queued only when its status is 0 and its latitude or longitude differs
                // exactly from the last fix; a null last fix counts as a change.
                if ((lastLocation == null || !(lastLocation.getLocation().getLatitude() == currentLocation.getLocation()
                        .getLatitude() && lastLocation.getLocation().getLongitude() == currentLocation.getLocation()
                        .getLongitude())) && currentLocation != null && currentLocation.getStatus() == 0) {
                    // When the queue holds 70 fixes, offer fails, so the oldest is polled and the
                    // offer retried. A 71st distinct fix leaves fixes 2 to 71 in the queue.
                    boolean result = mLinkedQueue.offer(currentLocation);
                    while (!result) {
                        mLinkedQueue.poll();
                        result = mLinkedQueue.offer(currentLocation);
                    }
                }
            }
        };
    }

    /**
     * The matcher's init returns an array whose first two handles build the returned handler
     * object; the parameter here shadows the static mContext.
     */
    public TencentFusionLocHandler initRouteMatch(Context mContext, LocationConfig config)
            throws IllegalArgumentException {
        long[] handlers = TencentRouteMatcher.getInstance().init(mContext, config);
        // Reapplies the log switch and level last stored by setDebuggable, so debug settings made
        // before init also reach the new route matcher.
        TencentRouteMatcher.setDebuggable(mLogTrigger, mLogLevel);
        // init call setLogSwitch
        TencentRouteMatcher.getInstance().setLogSwitch(mLogTrigger, mLogLevel);

        return new TencentFusionLocHandler(handlers[0], handlers[1]);
    }

    public void setNaviType(int naviType) {
        TencentRouteMatcher.getInstance().setNaviType(naviType);
    }

    public void setRouteMode(int type) {
        TencentRouteMatcher.getInstance().setRouteMode(type);
    }

    /**
     * 设置debug模式
     *
     * @param isOpen         日志开关
     * @param logRange       日志范围
     *                       LOG_RANG_ALL 中控定位和组件的日志
     *                       LOG_RANG_LOCATION 中控定位的日志
     *                       LOG_RANG_ROUTE_MATCH 组件的日志
     *                       默认为中控定位和组件的日志
     * @param logLevel       日志级别
     * @param logBagFilePath 保存路径
     * @param callback 日志同步接口
     */
    public static void setDebuggable(boolean isOpen, int logRange, int logLevel, String logBagFilePath,
            LocationLogCallback callback) {
        // Makes sure the manager exists before its static debug switch is set; this throws
        // NullPointerException when no context has been supplied yet.
        initLocationManager(mContext, null);
        // An unknown range falls to the default case and behaves like LOG_RANG_ALL, setting both
        // loggers.
        switch (logRange) {
            case LOG_RANG_LOCATION:
                TencentLocationManager.setDebuggable(isOpen, logLevel, logBagFilePath, callback);
                break;
            case LOG_RANG_ROUTE_MATCH:
                TencentRouteMatcher.setDebuggable(isOpen, logLevel);
                break;
            case LOG_RANG_ALL:
            default:
                TencentLocationManager.setDebuggable(isOpen, logLevel, logBagFilePath, callback);
                TencentRouteMatcher.setDebuggable(isOpen, logLevel);
                break;
        }
        // The stored values are what initRouteMatch later passes to the route matcher, whatever
        // range was chosen.
        mLogTrigger = isOpen;
        mLogLevel = logLevel;
    }

    public void addMatchResultListener(PosMatchResultListener listener, Looper looper) {
        // A null looper defaults to the LocationService thread while it is alive; after
        // destroyAdapter the null is passed on unchanged.
        if (looper == null) {
            if (mThread != null && mThread.isAlive()) {
                looper = mThread.getLooper();
            }
        }
        TencentRouteMatcher.getInstance().addMatchResultListener(listener, looper);
    }

    public void removeMatchResultListener(PosMatchResultListener listener) {
        TencentRouteMatcher.getInstance().removeMatchResultListener(listener);
    }

    /**
     * 销毁路线匹配资源
     */
    public void destroyRouteMatch() {
        // Flushes the core log before the route matcher is destroyed.
        ModuleAsyncTaskImpl.getInstance(mContext).writeCoreLog(TAG, "destroyRouteMatch");
        ModuleAsyncTaskImpl.getInstance(mContext).uploadCoreLog();
        TencentRouteMatcher.getInstance().destroy();
    }

    /**
     * 外部设置GPS数据源
     *
     * @param gpsData location
     */
    public void setLocationSignal(LocationSignal gpsData) {
        // The signal goes to the manager when it exists; commonLocation and the route matcher are
        // updated either way.
        if (mLocationManager != null) {
            mLocationManager.setLocationSignal(gpsData);
        }
        // Externally supplied fixes skip the cache queue and the observers: only the last location
        // and the route matcher see them.
        commonLocation = new TencentGeoLocation(gpsData);
        TencentRouteMatcher.getInstance().setTencentGeoLocation(commonLocation);
    }

    /**
     * 外部设置外部传感器数据源
     *
     * @param sensorData 传感器数据
     */
    public void setSensorSignal(SensorSignal sensorData) {
        if (mLocationManager != null) {
            mLocationManager.setSensorSignal(sensorData);
        }
    }

    /**
     * 外部设置GSV数据
     *
     * @param gsvSignal GSV数据
     */
    public void setGsvSignal(GsvSignal gsvSignal) {
        if (mLocationManager != null) {
            mLocationManager.setGSVSignal(gsvSignal);
        }
    }

    /**
     * 外部设置视觉数据
     * @param visionSignal 视觉数据
     */
    public void setVisionSignal(VisionSignal visionSignal) {
        if (mLocationManager != null) {
            mLocationManager.setVisionSignal(visionSignal);
        }
    }

    /**
     * 获取缓存队列的定位结果，队列最大长度为70
     */
    @Deprecated
    public List<TencentGeoLocation> getCachedLocation() {
        // Returns a snapshot copy in oldest-to-newest order, so later fixes do not change the
        // returned list.
        return (List<TencentGeoLocation>) new ArrayList<TencentGeoLocation>(mLinkedQueue);
    }

    /**
     * 获取缓存队列的gps序列
     */
    public String getCachedLocationStream() {
        // Returns "" until the manager has been initialised.
        if (!isLocManagerInit) {
            return "";
        }
        // The route matcher's own stream takes priority; the cache queue is encoded only when it
        // returns null.
        String stream = TencentRouteMatcher.getInstance().getCachedLocationStream();
        if (stream == null) {
            LocationInfo locationInfo = new LocationInfo();
            List<TencentGeoLocation> tencentLocations = getCachedLocation();
            ArrayList<Gps> gpsArrayList = new ArrayList<>();
            for (TencentGeoLocation tencentGeoLocation : tencentLocations) {
                TencentLocation tencentLocation = tencentGeoLocation.getLocation();
                Gps gps = new Gps();
                gps.setDelta_angle((int) tencentLocation.getDeltaAngle());
                gps.setDelta_speed((int) tencentLocation.getDeltaSpeed());
                // Accuracy is scaled by 1000 and truncated: 12.5 becomes 12500.
                gps.setGps_acc((int) (tencentLocation.getAccuracy() * 1000.f));
                // A bearing at or below 1e-6 is stored as -1, so a bearing of exactly 0 also
                // becomes -1; 45.7 becomes 45.
                gps.setGps_dir((int) (tencentLocation.getBearing() <= 1e-6 ? -1 : tencentLocation.getBearing()));
                gps.setPhone_dir((int) (tencentLocation.getDirection() <= 1e-6 ? -1 : tencentLocation.getDirection()));
                // Negative quality values are clamped to 0.
                gps.setGps_quality(Math.max(tencentLocation.getGpsQuality(), 0));
                // The time is divided by 1000 with integer division, so 1999 becomes 1.
                gps.setGps_timestamp(tencentLocation.getTime() / 1000L);
                // Speed is multiplied by 3.6 and truncated: 10.0 becomes 36.
                gps.setGps_speed((int) (tencentLocation.getSpeed() * 3.6));
                gps.setIndoor(tencentLocation.getInOutStatus());
                // Coordinates are scaled by 1,000,000 and truncated toward zero: 39.9087654
                // becomes 39908765.
                gps.setLat((int) (tencentLocation.getLatitude() * 1000000));
                gps.setLon((int) (tencentLocation.getLongitude() * 1000000));
                // When motion is missing, both the subtype and the confidence are 0; a confidence
                // of 0.85 becomes 85.
                gps.setMotion(tencentLocation.getMotion() == null ? 0 : tencentLocation.getMotion().getSubType());
                gps.setMain_confidence(
                        tencentLocation.getMotion() == null ? 0 : (int) (tencentLocation.getMotion().getSubConfidence()
                                * 100.0));
                // The provider name goes through two mappings, for example "gps_dr" gives 12 and
                // then 12, "low_conf" gives -1 and then 0, and any unlisted name gives 0 and then
                // 3.
                gps.setSrc_type(mapSourceForRoute(transFusionProvider2Num(tencentLocation.getSourceProvider())));

                gpsArrayList.add(gps);
            }

            locationInfo.gps = gpsArrayList;
            // The list is serialised with the JCE output stream and then Base64-encoded with
            // DEFAULT flags, which inserts line breaks into long output.
            JceOutputStream jos = new JceOutputStream();
            locationInfo.writeTo(jos);
            byte[] bs = jos.toByteArray();
            // encode
            return Base64.encodeToString(bs, Base64.DEFAULT);
        }
        return stream;
    }

    /**
     * Maps the exact names "gps_dr" to 12, "network" to 10 and "network_dr" to 11, "low_conf" to
     * -1, and any other name, null included, to 0.
     */
    private int transFusionProvider2Num(String providerName) {
        return "gps_dr".equals(providerName) ? 12 :
                "network".equals(providerName) ? 10 : "network_dr".equals(providerName) ? 11 :
                        "low_conf".equals(providerName) ? -1 : 0;
    }

    /**
     * 算路句柄
     */
    public long getNPDHandler() {
        // Passed straight through from the route matcher, with no check that initRouteMatch has
        // run.
        return TencentRouteMatcher.getInstance().getNPDHandler();
    }

    private int mapSourceForRoute(int src) {
        // Remaps only two codes: 0 becomes 3 and -1 becomes 0, while 10, 11 and 12 pass through
        // unchanged.
        int src2 = src;
        if (src2 == 0) {
            src2 = 3;
        } else if (src2 == -1) {
            src2 = 0;
        }

        return src2;
    }

    /**
     * 设置是否支持微动模式，已弃用，始终返回true
     *
     * @param enable true表示支持，false表示不支持
     */
    @Deprecated
    public boolean setMicroFlowMode(boolean enable) {
        // Ignores its argument, sends nothing to the manager, and always returns true.
        return true;
    }
}

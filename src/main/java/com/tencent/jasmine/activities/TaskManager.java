/*
 * Keeps one shared record of the app's activities, driven by lifecycle callbacks registered in
 * setup. Each activity's latest state is kept in a list guarded by the instance lock. A started
 * counter turns the first start and the last stop into foreground and background events, and the
 * resumed activity becomes the current one. Listeners are kept in a copy-on-write list and called
 * outside the lock. A crash handler and the low memory callback also notify listeners, and
 * termination is reported once until a new activity is created.
 */
package com.tencent.jasmine.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 跟踪应用里的 Activity 栈和前后台状态，并把状态变化通知给监听者：
 * 切到前台/后台、当前 Activity 变化、内存不足、应用结束（任务被移除或崩溃）。
 * <p>
 * {@link #setup(Application)} 在 Application.onCreate 里调用一次。
 */
public class TaskManager {

    private static final String TAG = "TaskManager";

    public static final TaskManager INSTANCE = new TaskManager();

    /**
     * 应用状态监听。
     */
    public interface OnApplicationStateChangedListener {
        /**
         * 应用结束。throwable 不为空表示因崩溃结束。
         */
        void onTerminate(int code, Throwable throwable);

        /**
         * 当前（最上层 resumed）的 Activity 变化。
         */
        void onActivityChanged(Activity previous, Activity current);

        void onBackground();

        void onForeground();

        void onLowMemory();
    }

    /**
     * Ordered by first sighting and guarded by the instance lock. An entry leaves the list when
     * its activity is destroyed.
     */
    private final List<ActivityInfo> activities = new ArrayList<>();
    /**
     * Copy-on-write, so callbacks can iterate without the lock while listeners are being added.
     */
    private final List<OnApplicationStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Set on resume and cleared only when that activity is destroyed or onDestroy runs, so it can
     * point to a paused or stopped activity.
     */
    private Activity currentActivity;
    /**
     * Number of activities started but not yet stopped. Reaching 1 means foreground, and falling
     * to 0 means background.
     */
    private int startedCount = 0;
    /**
     * Set by the first notifyTerminated and cleared in onActivityCreated.
     */
    private boolean terminated = false;

    private TaskManager() {
    }

    /**
     * 注册生命周期回调、崩溃处理，并启动 {@link TaskDaemonService} 以便得知任务被移除。重复调用无效。
     */
    public static void setup(Application app) {
        INSTANCE.doSetup(app);
    }

    public static void addOnApplicationStateChangedListener(OnApplicationStateChangedListener listener) {
        // A null listener and one that was already added are both ignored.
        if (listener != null && !INSTANCE.listeners.contains(listener)) {
            INSTANCE.listeners.add(listener);
        }
    }

    /**
     * 当前显示的 Activity；没有时返回最近创建且未销毁的那个，都没有返回 null。
     */
    public static Activity getCurrentActivity() {
        synchronized (INSTANCE) {
            if (INSTANCE.currentActivity != null) {
                return INSTANCE.currentActivity;
            }
            // Walks back from the newest entry. Because setState removes destroyed entries, this
            // returns the most recently added activity still in the list.
            for (int i = INSTANCE.activities.size() - 1; i >= 0; i--) {
                ActivityInfo info = INSTANCE.activities.get(i);
                if (info.activityState != ActivityInfo.ActivityState.DESTROYED) {
                    return info.activity;
                }
            }
            return null;
        }
    }

    /**
     * 通知应用结束，只通知一次。
     */
    public void notifyTerminated(int code, Throwable throwable) {
        synchronized (this) {
            // The check and the set happen under the lock so only one caller reports; listeners
            // are then called outside the lock.
            if (terminated) {
                return;
            }
            terminated = true;
        }
        for (OnApplicationStateChangedListener listener : listeners) {
            // Each listener is called separately, so an exception from one does not stop the
            // others or the crash path that follows.
            try {
                listener.onTerminate(code, throwable);
            } catch (Exception e) {
                Log.w(TAG, "onTerminate failed", e);
            }
        }
    }

    /**
     * 清空记录的 Activity。
     */
    public void onDestroy() {
        // Leaves terminated, the registered callbacks and the listeners unchanged.
        synchronized (this) {
            activities.clear();
            currentActivity = null;
            startedCount = 0;
        }
    }

    private synchronized void doSetup(Application app) {
        // Ignores a null app and any call after the first one that stored an app.
        if (application != null || app == null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        app.registerComponentCallbacks(componentCallbacks);

        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Listeners are told about the crash, with code -1, before the previous handler
                // runs, so the previous handler's behavior still happens afterwards.
                notifyTerminated(-1, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });

        try {
            app.startService(new Intent(app, TaskDaemonService.class));
        } catch (RuntimeException e) {
            // 后台启动服务受限时只是收不到任务移除的通知
            Log.w(TAG, "start TaskDaemonService failed", e);
        }
    }

    private ActivityInfo find(Activity activity) {
        for (ActivityInfo info : activities) {
            if (info.activity == activity) {
                return info;
            }
        }
        return null;
    }

    /**
     * Callers hold the instance lock. An activity not seen before is added, so one first reported
     * in a later state is still tracked. A DESTROYED state removes the entry instead of storing
     * it.
     */
    private void setState(Activity activity, ActivityInfo.ActivityState state) {
        ActivityInfo info = find(activity);
        if (info == null) {
            info = new ActivityInfo(activity);
            activities.add(info);
        }
        info.activityState = state;
        if (state == ActivityInfo.ActivityState.DESTROYED) {
            activities.remove(info);
        }
    }

    private void changeCurrent(Activity activity) {
        Activity previous;
        synchronized (this) {
            previous = currentActivity;
            // No event is sent when the same activity resumes again.
            if (previous == activity) {
                return;
            }
            currentActivity = activity;
        }
        for (OnApplicationStateChangedListener listener : listeners) {
            listener.onActivityChanged(previous, activity);
        }
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (TaskManager.this) {
                // A new activity means the app is running again, so a later termination is
                // reported again.
                terminated = false;
                setState(activity, ActivityInfo.ActivityState.CREATED);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            boolean toForeground;
            synchronized (TaskManager.this) {
                setState(activity, ActivityInfo.ActivityState.STARTED);
                startedCount++;
                // When A opens B, B starts before A stops, so the count goes 1, 2, 1 and no
                // background event fires in between.
                toForeground = startedCount == 1;
            }
            if (toForeground) {
                for (OnApplicationStateChangedListener listener : listeners) {
                    listener.onForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (TaskManager.this) {
                setState(activity, ActivityInfo.ActivityState.RESUMED);
            }
            changeCurrent(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A paused activity drops back to STARTED but stays current until another activity
            // resumes.
            synchronized (TaskManager.this) {
                setState(activity, ActivityInfo.ActivityState.STARTED);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            boolean toBackground;
            synchronized (TaskManager.this) {
                setState(activity, ActivityInfo.ActivityState.CREATED);
                // Clamped at 0 so an extra stop, such as one for an activity started before setup,
                // cannot make the count negative.
                startedCount = Math.max(0, startedCount - 1);
                toBackground = startedCount == 0;
            }
            if (toBackground) {
                for (OnApplicationStateChangedListener listener : listeners) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            boolean wasCurrent;
            synchronized (TaskManager.this) {
                setState(activity, ActivityInfo.ActivityState.DESTROYED);
                wasCurrent = currentActivity == activity;
            }
            if (wasCurrent) {
                // Listeners receive (activity, null) when the current activity goes away.
                changeCurrent(null);
            }
        }
    };

    private final ComponentCallbacks2 componentCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            // Only low memory is forwarded; trim levels and configuration changes are ignored.
            for (OnApplicationStateChangedListener listener : listeners) {
                listener.onLowMemory();
            }
        }
    };
}

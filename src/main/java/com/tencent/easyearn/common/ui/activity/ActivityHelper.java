/*
 * Holds weak references to activities, so the registry never keeps a finished screen in memory.
 * track hooks the application's lifecycle callbacks; from then on, creation adds an entry, resume
 * marks the front activity and destruction removes the entry. Every read and write of the list and
 * of the front reference locks on the list itself. Queries go through alive(), which skips cleared
 * and finishing activities, so the count and the close-all see only screens still in use.
 */
package com.tencent.easyearn.common.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's live activities (in the order they were created) and the one in front, so that
 * code without an activity at hand can reach it, count the screens or close them all.
 *
 * Tracking starts when the first of the app's base activities is created: from then on every
 * activity of the app is followed through the application's lifecycle callbacks.
 */
public final class ActivityHelper {
    /**
     * Kept in creation order. No activity appears twice, and cleared references are pruned on each
     * removal.
     */
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    /**
     * The last resumed activity. add sets it only when it is empty or cleared, and remove resets
     * it to null when that activity is destroyed.
     */
    private static WeakReference<Activity> sCurrent;
    /**
     * The application whose callbacks are registered; it is swapped if an activity from another
     * Application object shows up.
     */
    private static Application sApplication;

    private ActivityHelper() {
    }

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (sActivities) {
                sCurrent = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            remove(activity);
        }
    };

    /**
     * Starts following the activities of the application this activity belongs to; called by the
     * base activities before their own onCreate work.
     */
    static void track(Activity activity) {
        Application application = activity.getApplication();
        synchronized (sActivities) {
            // Callbacks are registered once per Application, so later base activities of the same
            // application skip this block.
            if (application != null && sApplication != application) {
                if (sApplication != null) {
                    sApplication.unregisterActivityLifecycleCallbacks(CALLBACKS);
                }
                sApplication = application;
                application.registerActivityLifecycleCallbacks(CALLBACKS);
            }
        }
        // The activity is also added directly, because the callbacks were only just registered;
        // add's duplicate check stops the callback's own report of this creation from listing it
        // twice.
        add(activity);
    }

    private static void add(Activity activity) {
        synchronized (sActivities) {
            // An identity check: an activity already listed stays where it is.
            for (WeakReference<Activity> ref : sActivities) {
                if (ref.get() == activity) {
                    return;
                }
            }
            sActivities.add(new WeakReference<>(activity));
            // The first activity becomes the front one until some activity is resumed.
            if (sCurrent == null || sCurrent.get() == null) {
                sCurrent = new WeakReference<>(activity);
            }
        }
    }

    private static void remove(Activity activity) {
        synchronized (sActivities) {
            // Walking backwards keeps the indexes valid while removing, and every cleared
            // reference goes too, not only the given activity.
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity a = sActivities.get(i).get();
                if (a == null || a == activity) {
                    sActivities.remove(i);
                }
            }
            // The front is cleared only if it is this activity; getCurrentActivity then falls back
            // to the newest live entry.
            if (sCurrent != null && sCurrent.get() == activity) {
                sCurrent = null;
            }
        }
    }

    private static List<Activity> alive() {
        // A fresh list is built under the lock, so callers can loop over it and finish activities
        // without holding the lock.
        List<Activity> list = new ArrayList<>();
        synchronized (sActivities) {
            for (WeakReference<Activity> ref : sActivities) {
                Activity a = ref.get();
                if (a != null && !a.isFinishing()) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /** The activity in front (the last one resumed, else the last one created), or null. */
    public static Activity getCurrentActivity() {
        synchronized (sActivities) {
            if (sCurrent != null) {
                Activity a = sCurrent.get();
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        List<Activity> list = alive();
        // The fallback is the newest live activity in creation order.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** How many activities are alive (not finishing). */
    public static int getAliveCount() {
        return alive().size();
    }

    /** Finishes every live activity, the newest first. */
    public static void exitAll() {
        List<Activity> list = alive();
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).finish();
        }
    }

    /**
     * Alias of exitAll.
     */
    public static void finishAll() {
        exitAll();
    }

    /**
     * Alias of exitAll.
     */
    public static void finishAllActivities() {
        exitAll();
    }

    /**
     * Colours the status bar; on a light colour the status bar icons turn dark.
     */
    public static void setStatusBarColor(Window window, int color) {
        // Below API 21 the window has no status bar colour, so nothing happens.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // A translucent status bar would not show the colour, so that flag is cleared and the
        // window is set to draw the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // Dark status bar icons need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Weighted brightness from 0 to 1. White gives (0.299 + 0.587 + 0.114) * 255 / 255 =
            // 1.0, which is above 0.6, so the icons turn dark; pure red gives 0.299, so the icons
            // stay light.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            if (luminance > 0.6) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit undoes a light setting left over from an earlier colour.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}

// Stand-in for the Tinker hot-patch loader's TinkerApplication. Written from its caller,
// com.tencent.easyearn.FixApplication, which names the class that does the app's work
// (com.tencent.easyearn.FixApplicationLike, itself an android.app.Application). There are no patches
// here: this application creates that class by name and hands it the lifecycle: attachBaseContext (so
// it is a Context over the same base), onCreate, onConfigurationChanged, onLowMemory, onTrimMemory and
// onTerminate. Activity lifecycle callbacks the delegate registers on itself are passed on from this
// application's own.
package com.tencent.tinker.loader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;
    private Application delegate;

    /**
     * Of the four constructor values, only delegateClassName is ever read in this stub;
     * tinkerFlags, loaderClassName and tinkerLoadVerifyFlag are stored and ignored. Tinker's own
     * TinkerApplication uses them: it loads the class named by loaderClassName by reflection to
     * apply any installed patch before it creates the delegate, tinkerFlags chooses which kinds of
     * code and resources may be patched, and tinkerLoadVerifyFlag decides whether patch files are
     * verified when loaded.
     */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
            boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate = createDelegate();
        invoke("attachBaseContext", new Class<?>[] {Context.class}, base);
        registerActivityLifecycleCallbacks(new Forwarder());
    }

    private Application createDelegate() {
        try {
            Class<?> cls = Class.forName(delegateClassName, false, getClassLoader());
            return (Application) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create application-like class " + delegateClassName, e);
        }
    }

    /** Calls a (possibly protected) method of the delegate, looked up from its class upwards. */
    private void invoke(String name, Class<?>[] types, Object... args) {
        for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                m.invoke(delegate, args);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (java.lang.reflect.InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new IllegalStateException(t);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no " + name + " on " + delegateClassName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    /** The callbacks the delegate registered on itself (Application keeps them in a private list). */
    @SuppressWarnings("unchecked")
    private List<ActivityLifecycleCallbacks> delegateCallbacks() {
        try {
            Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            f.setAccessible(true);
            Object list = f.get(delegate);
            if (list instanceof List) {
                synchronized (list) {
                    return new ArrayList<ActivityLifecycleCallbacks>((List<ActivityLifecycleCallbacks>) list);
                }
            }
        } catch (Exception ignored) {
            // no such list on this platform: nothing to pass on
        }
        return Collections.emptyList();
    }

    private final class Forwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : delegateCallbacks()) {
                c.onActivityDestroyed(activity);
            }
        }
    }
}

/*
 * Supplies an application Context to code that has none. init stores the application context of
 * whatever it is given. get returns that value, or, before init, looks up the running application
 * through the hidden android.app.ActivityThread.currentApplication method and caches a non-null
 * result.
 */
package app.beacon;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds the application context for components created without one. Before init it falls back
 * to the running application.
 */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            Context app = ctx.getApplicationContext();
            // Falls back to the given context itself when it has no application context. A null
            // ctx leaves any earlier value in place.
            context = app != null ? app : ctx;
        }
    }

    public static Context get() {
        Context c = context;
        if (c == null) {
            try {
                // Reflection on a non-public framework class: any failure leaves c null, so
                // callers must handle a null return.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method current = activityThread.getMethod("currentApplication");
                c = (Context) current.invoke(null);
                if (c != null) {
                    context = c;
                }
            } catch (Throwable ignored) {
            }
        }
        return c;
    }

    public static Context getContext() {
        return get();
    }
}

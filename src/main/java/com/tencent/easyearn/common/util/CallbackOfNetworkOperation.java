/*
 * Lets each stage of a GET reply reach a callback under whichever of its two names the callback
 * overrides. Every default method passes its step's name list and its own name to Steps.call. That
 * method looks up the step's other name by reflection on the callback's runtime class and invokes
 * it when some class overrides it. A step with no override anywhere does nothing, and getExtra
 * stays null unless overridden.
 */
package com.tencent.easyearn.common.util;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Callback of a plain HTTP GET made by RetrieveData: the reply text is handed over in the
 * background (parse step), then the UI thread is told that it came (result step) or that the
 * request failed (failure step). Callbacks name the steps differently, so each step has all its
 * names here; a callback overrides one name per step and every name reaches it.
 */
public interface CallbackOfNetworkOperation {

    default void parseJSON(String result, Context context, int type) {
        Steps.call(this, Steps.PARSE, "parseJSON", new Class<?>[]{String.class, Context.class, int.class},
                result, context, type);
    }

    default void onSuccess(String result, Context context, int type) {
        Steps.call(this, Steps.PARSE, "onSuccess", new Class<?>[]{String.class, Context.class, int.class},
                result, context, type);
    }

    default void execute() {
        Steps.call(this, Steps.RESULT, "execute", new Class<?>[0]);
    }

    default void onComplete() {
        Steps.call(this, Steps.RESULT, "onComplete", new Class<?>[0]);
    }

    default void onNetworkFailure() {
        Steps.call(this, Steps.FAILURE, "onNetworkFailure", new Class<?>[0]);
    }

    default void onFailure() {
        Steps.call(this, Steps.FAILURE, "onFailure", new Class<?>[0]);
    }

    /** Extra values a callback carries for its sender; none by default. */
    default Bundle getExtra() {
        return null;
    }

    final class Steps {
        static final String[] PARSE = {"parseJSON", "onSuccess"};
        static final String[] RESULT = {"execute", "onComplete"};
        static final String[] FAILURE = {"onNetworkFailure", "onFailure"};

        private Steps() {
        }

        static void call(CallbackOfNetworkOperation cb, String[] names, String called, Class<?>[] params, Object... args) {
            for (String name : names) {
                // The name just called is skipped: running this default means that name was not
                // overridden, and invoking it again would only come back through this same
                // default.
                if (name.equals(called)) {
                    continue;
                }
                try {
                    Method m = cb.getClass().getMethod(name, params);
                    // getMethod also returns the interface's own default, so a method declared on
                    // the interface means this name is not overridden either and the search goes
                    // on.
                    if (m.getDeclaringClass() == CallbackOfNetworkOperation.class) {
                        continue;
                    }
                    // The implementing class is often anonymous or not public, and invoke could
                    // then throw IllegalAccessException.
                    m.setAccessible(true);
                    m.invoke(cb, args);
                    return;
                } catch (NoSuchMethodException ignored) {
                    // not a name of this step
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Unwraps the callback's own exception so callers see it as if the override
                    // had been called directly; checked causes and errors come wrapped in a
                    // RuntimeException.
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

/*
 * Lets a callback implement any one name per step while a sender calls any other name. Each
 * default method forwards its own name to Steps, which finds the first other name of the same step
 * that the callback's class really overrides and calls it by reflection. A parse step with no
 * override answers FALSE; result and failure steps with no override do nothing. The lookup runs on
 * every call and nothing is cached. onStart and getExtra are plain defaults that take no part in
 * this forwarding.
 */
package com.tencent.easyearn.common.util;

import android.os.Bundle;

import com.qq.jce.wup.UniPacket;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Callback of a JCE network operation. A sender calls it in three steps:
 * <ol>
 * <li>parse: with the decoded reply packet and the request type, in the background; returns whether
 * the reply means success;</li>
 * <li>result: on the UI thread with that result;</li>
 * <li>failure: instead of the two above when the request could not be sent or decoded.</li>
 * </ol>
 * Senders and callbacks of the different modules name each step differently (parseJCEStruct,
 * parseResponse, handleResponse, ...), so every name of a step is declared here. A callback
 * overrides one name per step; whichever name a sender calls reaches that override.
 */
public interface CBOfNetworkOperation {

    // ---- parse step: (reply, request type) -> success

    default Boolean parseJCEStruct(UniPacket packet, int type) {
        // The method's own name is passed so Steps can skip it: reaching this default proves that
        // the class does not override that name.
        return Steps.parse(this, "parseJCEStruct", packet, type);
    }

    default Boolean parseResponse(UniPacket packet, int type) {
        return Steps.parse(this, "parseResponse", packet, type);
    }

    default Boolean handleResponse(UniPacket packet, int type) {
        return Steps.parse(this, "handleResponse", packet, type);
    }

    default Boolean parseResult(UniPacket packet, int type) {
        return Steps.parse(this, "parseResult", packet, type);
    }

    default Boolean parsePacket(UniPacket packet, int type) {
        return Steps.parse(this, "parsePacket", packet, type);
    }

    default Boolean onParse(UniPacket packet, int type) {
        return Steps.parse(this, "onParse", packet, type);
    }

    /**
     * onResponse is both a parse name and a result name. The parameter types, (UniPacket, int)
     * here and (boolean, int) below, keep the two apart.
     */
    default Boolean onResponse(UniPacket packet, int type) {
        return Steps.parse(this, "onResponse", packet, type);
    }

    // ---- result step: (success, request type), on the UI thread

    default void execute(boolean success, int type) {
        // Example: a callback that overrides only onResult and is sent execute(true, 3) lands
        // here. Steps skips "execute", finds onResult declared in the callback's class, and calls
        // onResult(true, 3).
        Steps.result(this, "execute", success, type);
    }

    default void onResult(boolean success, int type) {
        Steps.result(this, "onResult", success, type);
    }

    default void onDone(boolean success, int type) {
        Steps.result(this, "onDone", success, type);
    }

    default void onFinish(boolean success, int type) {
        Steps.result(this, "onFinish", success, type);
    }

    default void onFinished(boolean success, int type) {
        Steps.result(this, "onFinished", success, type);
    }

    default void onComplete(boolean success, int type) {
        Steps.result(this, "onComplete", success, type);
    }

    default void onResponse(boolean success, int type) {
        Steps.result(this, "onResponse", success, type);
    }

    default void onRequestFinished(boolean success, int type) {
        Steps.result(this, "onRequestFinished", success, type);
    }

    // ---- failure step: (request type)

    default void onNetworkFailure(int type) {
        // Failure names take only the request type, so their lookup passes int.class alone.
        Steps.failure(this, "onNetworkFailure", type);
    }

    default void onNetworkError(int type) {
        Steps.failure(this, "onNetworkError", type);
    }

    default void onNetworkFail(int type) {
        Steps.failure(this, "onNetworkFail", type);
    }

    default void onNetworkFailed(int type) {
        Steps.failure(this, "onNetworkFailed", type);
    }

    default void onFailure(int type) {
        Steps.failure(this, "onFailure", type);
    }

    default void onFailed(int type) {
        Steps.failure(this, "onFailed", type);
    }

    default void onError(int type) {
        Steps.failure(this, "onError", type);
    }

    default void onRequestError(int type) {
        Steps.failure(this, "onRequestError", type);
    }

    /** Called before the request is sent. */
    default void onStart(int type) {
    }

    /** Extra values a callback carries for its sender; none by default. */
    default Bundle getExtra() {
        return null;
    }

    /**
     * Finds, for a step, the name the callback's class overrides and calls it.
     */
    final class Steps {
        /**
         * When a class overrides several names of one step, array order decides which override
         * wins: the earliest name, after skipping the one that was called.
         */
        private static final String[] PARSE = {"parseJCEStruct", "parseResponse", "handleResponse",
                "parseResult", "parsePacket", "onParse", "onResponse"};
        private static final String[] RESULT = {"execute", "onResult", "onDone", "onFinish", "onFinished",
                "onComplete", "onResponse", "onRequestFinished"};
        private static final String[] FAILURE = {"onNetworkFailure", "onNetworkError", "onNetworkFail",
                "onNetworkFailed", "onFailure", "onFailed", "onError", "onRequestError"};

        private Steps() {
        }

        static Boolean parse(CBOfNetworkOperation cb, String called, UniPacket packet, int type) {
            Method m = overridden(cb, PARSE, called, UniPacket.class, int.class);
            if (m == null) {
                return Boolean.FALSE;
            }
            // The override's Boolean is returned as it is, so a null returned by the override
            // reaches the sender.
            return (Boolean) invoke(m, cb, packet, type);
        }

        static void result(CBOfNetworkOperation cb, String called, boolean success, int type) {
            Method m = overridden(cb, RESULT, called, boolean.class, int.class);
            if (m != null) {
                invoke(m, cb, success, type);
            }
        }

        static void failure(CBOfNetworkOperation cb, String called, int type) {
            Method m = overridden(cb, FAILURE, called, int.class);
            if (m != null) {
                invoke(m, cb, type);
            }
        }

        /**
         * getMethod finds only public methods, inherited ones included, and matches parameter
         * types exactly, which is why the primitive int.class and boolean.class are passed. A
         * method whose declaring class is the interface is still a default and is skipped. A
         * method declared in the callback's class or any of its superclasses counts as an
         * override.
         */
        private static Method overridden(CBOfNetworkOperation cb, String[] names, String called, Class<?>... params) {
            for (String name : names) {
                if (name.equals(called)) {
                    continue;
                }
                try {
                    Method m = cb.getClass().getMethod(name, params);
                    if (m.getDeclaringClass() != CBOfNetworkOperation.class) {
                        // This lets invoke reach the method even when the callback's class is not
                        // public, as with anonymous classes.
                        m.setAccessible(true);
                        return m;
                    }
                } catch (NoSuchMethodException ignored) {
                    // not a name of this step
                }
            }
            return null;
        }

        private static Object invoke(Method m, Object target, Object... args) {
            try {
                // invoke unboxes the boxed varargs values to match the int and boolean parameters.
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwrapping makes an exception thrown by the override reach the sender as if the
                // override had been called directly. Checked exceptions come back wrapped in a
                // RuntimeException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

// Stand-in for the Tencent QAPM SDK's Logger: a log that writes to android.util.Log (d/i/w/e/exception/error, called statically or through Logger.INSTANCE / Logger.LOG). Written from its callers (the tree's own
// com/tencent/qapmsdk files and the app).
package com.tencent.qapmsdk.common.logger;

import android.util.Log;

public class Logger {
    /** The same logger as an object, for callers that reach it through Logger.INSTANCE / Logger.LOG. */
    public static final Proxy INSTANCE = new Proxy();
    public static final Proxy LOG = INSTANCE;

    private static String join(String... msgs) {
        if (msgs == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String m : msgs) {
            sb.append(m);
        }
        return sb.toString();
    }

    private static void print(int level, String tag, String msg, Throwable t) {
        try {
            if (t != null) {
                msg = msg + '\n' + Log.getStackTraceString(t);
            }
            Log.println(level, tag == null ? "QAPM" : tag, msg == null ? "null" : msg);
        } catch (Throwable ignored) {
            // no android.util.Log here
        }
    }

    public static void d(String tag, String... msg) {
        print(Log.DEBUG, tag, join(msg), null);
    }

    public static void i(String tag, String... msg) {
        print(Log.INFO, tag, join(msg), null);
    }

    public static void w(String tag, String... msg) {
        print(Log.WARN, tag, join(msg), null);
    }

    public static void e(String tag, String... msg) {
        print(Log.ERROR, tag, join(msg), null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void exception(String tag, Throwable t) {
        print(Log.ERROR, tag, "", t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void exceptionWithMessage(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void error(String tag, Throwable t) {
        print(Log.ERROR, tag, "", t);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static final class Proxy {
        private Proxy() {
        }

        public void d(String tag, String... msg) {
            Logger.d(tag, msg);
        }

        public void i(String tag, String... msg) {
            Logger.i(tag, msg);
        }

        public void w(String tag, String... msg) {
            Logger.w(tag, msg);
        }

        public void e(String tag, String... msg) {
            Logger.e(tag, msg);
        }

        public void e(String tag, String msg, Throwable t) {
            Logger.e(tag, msg, t);
        }

        public void exception(String tag, Throwable t) {
            Logger.exception(tag, t);
        }

        public void exception(String tag, String msg, Throwable t) {
            Logger.exception(tag, msg, t);
        }
    }
}

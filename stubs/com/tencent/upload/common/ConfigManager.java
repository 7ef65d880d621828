// Stand-in for the Tencent file-cloud upload SDK's ConfigManager. Written from its callers: integer
// settings with a default (getInt) and the SDK's logger (ConfigManager.logger.error(tag, msg)). Nothing
// sets the settings, so getInt answers the default unless a value was put.
package com.tencent.upload.common;

import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {
    /** The SDK's log sink. */
    public interface Logger {
        void error(String tag, String msg);
    }

    public static final Logger logger = new Logger() {
        @Override
        public void error(String tag, String msg) {
            try {
                Log.e(tag, msg);
            } catch (Throwable ignored) {
                System.err.println(tag + ": " + msg);
            }
        }
    };

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final ConcurrentHashMap<String, Integer> ints = new ConcurrentHashMap<String, Integer>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInt(String key, int defaultValue) {
        Integer v = ints.get(key);
        return v == null ? defaultValue : v;
    }
}

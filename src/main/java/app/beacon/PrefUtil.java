/*
 * Reads and writes typed values in SharedPreferences, either in a named file reached through
 * AppContext or in the default "LocationSDK" file. get and put pair up through the value's runtime
 * type: put picks the editor method from it, and get returns a stored value only when it is an
 * instance of the fallback's class.
 */
package app.beacon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences access for the engine's persisted parameters.
 */
public final class PrefUtil {
    static final String DEFAULT_NAME = "LocationSDK";
    private PrefUtil() {
    }

    public static Context getContext() {
        return AppContext.get();
    }

    public static SharedPreferences getPreferences(String name) {
        return getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or fallback when absent or of another type.
     */
    public static Object get(SharedPreferences prefs, String key, Object fallback) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            return fallback;
        }
        // For example, a stored Integer 3 with fallback 0L returns 0L, because an Integer is not a
        // Long; a null fallback accepts any stored type.
        if (fallback != null && !fallback.getClass().isInstance(value)) {
            return fallback;
        }
        return value;
    }

    /**
     * Reads key from the engine's default preferences ("LocationSDK").
     */
    public static Object get(Context context, String key, Object fallback) {
        return get(context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE), key, fallback);
    }

    public static void put(Context context, String key, Object value) {
        put(context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE), key, value);
    }

    public static void put(SharedPreferences prefs, String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Double, String and every other type are stored as String.valueOf text, so reading
            // such a value back only matches a String fallback.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // following get already sees the change.
        editor.apply();
    }
}

/*
 * All state lives in two static ConcurrentHashMaps. The static key methods and the slot methods of
 * the single instance therefore read and write the same process-wide data, whatever Context create
 * was given. create also initialises AppContext, which other classes read through AppContext.get.
 */
package app.beacon;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state shared between engine parts (VDR flags, the latest AR result ...): named
 * values through the static methods, numbered slots through an instance.
 */
public final class PrefStore {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, Object> slots = new ConcurrentHashMap<>();
    private static final PrefStore instance = new PrefStore();

    private PrefStore() {
    }

    public static PrefStore create(Context context) {
        AppContext.init(context);
        return instance;
    }

    public static void put(String key, Object value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap rejects null values, so a null value is treated as removing the key.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static Boolean getBoolean(String key, Boolean fallback) {
        Object v = key == null ? null : values.get(key);
        // A value stored under the key with another type yields the fallback, not an exception.
        return v instanceof Boolean ? (Boolean) v : fallback;
    }

    public static void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }

    public void put(int slot, Object value) {
        if (value == null) {
            slots.remove(slot);
        } else {
            slots.put(slot, value);
        }
    }

    public Object get(int slot) {
        return slots.get(slot);
    }
}

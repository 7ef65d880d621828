/*
 * Backed by a static ConcurrentHashMap shared across the process; the last write wins for each
 * key.
 */
package app.beacon;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Named integer states published between engine parts (current VDR status ...).
 */
public final class SharedState {
    private static final ConcurrentHashMap<String, Integer> states = new ConcurrentHashMap<>();

    private SharedState() {
    }

    public static void put(String key, int value) {
        states.put(key, value);
    }

    public static int get(String key, int fallback) {
        Integer v = states.get(key);
        // An unset key gives the fallback; for example, get("x", -1) returns -1 until "x" is put.
        return v == null ? fallback : v;
    }
}

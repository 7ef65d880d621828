/*
 * Keeps the latest value for each signal id with its store time, and hands it out only while
 * SourceEntry.isValid accepts it, so stale or unusable readings read as null.
 */
package app.beacon;

import java.util.concurrent.ConcurrentHashMap;

public final class SourceCache {
    public ConcurrentHashMap<Integer, SourceEntry> entries = new ConcurrentHashMap<>();

    public boolean put(int signal, Object value) {
        return putAt(signal, value, System.currentTimeMillis());
    }

    private boolean putAt(int signal, Object value, long timestamp) {
        // An id without a name leaves the map unchanged and returns false.
        if (!SignalNameTable.hasName(signal)) return false;
        entries.put(signal, new SourceEntry(value, timestamp));
        return true;
    }

    public SourceEntry get(int signal) {
        return isFresh(signal) ? entries.get(signal) : null;
    }

    private boolean isFresh(int signal) {
        SourceEntry entry = entries.get(signal);
        return (entry != null && entry.isValid(signal));
    }
}

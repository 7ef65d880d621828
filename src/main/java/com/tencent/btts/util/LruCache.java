/*
 * Bounded map with least-recently-used eviction; every operation locks on the cache object.
 */
package com.tencent.btts.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most maxEntries entries, dropping the least recently used one when full.
 * Synchronized, since the synthesize thread and setters on other threads both use it.
 */
public class LruCache<K, V> {
    private final int maxEntries;
    private final LinkedHashMap<K, V> map;

    public LruCache(int maxEntries, float loadFactor) {
        // A limit below 1 is raised to 1, so the cache always keeps at least the latest entry.
        this.maxEntries = Math.max(1, maxEntries);
        // Access order (true) makes get move an entry to the newest end, and after each put
        // removeEldestEntry drops the oldest entry once size exceeds the limit. Example with limit
        // 2: put a, put b, get a, put c evicts b.
        this.map = new LinkedHashMap<K, V>(this.maxEntries + 1, loadFactor, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > LruCache.this.maxEntries;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }
}

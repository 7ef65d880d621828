// Stand-in for SnappyDB's DB interface (com.snappydb; not served). Written from its caller (KvDb):
// a sorted key-value store of strings and doubles.
package com.snappydb;

public interface DB {
    void close() throws SnappydbException;

    /** Closes the store and deletes its data. */
    void destroy() throws SnappydbException;

    void put(String key, String value) throws SnappydbException;

    void putDouble(String key, double value) throws SnappydbException;

    /** Throws SnappydbException when the key is absent. */
    String get(String key) throws SnappydbException;

    /** Throws SnappydbException when the key is absent. */
    double getDouble(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    /** The keys starting with prefix, sorted. */
    String[] findKeys(String prefix) throws SnappydbException;

    /** Every key, sorted. */
    KeyIterator allKeysIterator() throws SnappydbException;
}

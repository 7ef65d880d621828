/*
 * Holds one entity class's cached existence and check results, where null means unknown, along
 * with a lock that serializes rechecks.
 */
package com.tencent.component.db;

import java.util.concurrent.locks.ReentrantLock;

final class TableStatus {
    volatile Boolean exist = null;
    volatile Boolean checked = null;
    final ReentrantLock mLock = new ReentrantLock();

    public void lock() {
        mLock.lock();
    }

    public void reset() {
        exist = null;
        checked = null;
    }

    public void unlock() {
        mLock.unlock();
    }
}

/*
 * FIFO queue whose LinkedList is guarded by a private lock. put and putFirst each wake one waiting
 * taker, and wakeAll wakes every waiter.
 */
package com.tencent.btts.util;

import java.util.LinkedList;

public class SyncLinkedQueue<T> {
    public SyncLinkedQueue() {
        items = new LinkedList<T>();
    }

    public T take(boolean block) {
        T res = null;
        // A blocking take waits at most once. If it is woken by wakeAll or an interrupt with
        // nothing queued, it returns null instead of waiting again.
        if (block) {
            synchronized (lock) {
                if (items.size() <= 0) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (items.size() > 0) {
                    res = items.removeFirst();
                }
            }
        } else {
            synchronized (lock) {
                if (items.size() > 0) {
                    res = items.removeFirst();
                }
            }
        }
        return res;
    }

    public LinkedList<T> drain() { // 清空引用
        LinkedList<T> res = null;
        synchronized (lock) {
            if (items != null || items.size() > 0) {
                // Returns a copy of the queued items and empties the queue, so later puts do not
                // change the returned list.
                res = (LinkedList<T>) items.clone();
                items.clear();
            }
        }
        return res;
    }

    public void put(T t) {
        synchronized (lock) {
            items.add(t);
            lock.notify();
        }
    }

    public void wakeAll() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Inserts at the head, so this item is taken before everything already queued.
     */
    public void putFirst(T t) {
        synchronized (lock) {
            items.addFirst(t);
            lock.notify();
        }
    }

    private LinkedList<T> items = null;
    private final Object lock = new Object();
}

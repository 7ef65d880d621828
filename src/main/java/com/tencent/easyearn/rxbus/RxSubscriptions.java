/*
 * Static holder, with every method synchronized, that keeps the subscriptions in one
 * CompositeSubscription shared by the whole process.
 */
package com.tencent.easyearn.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the process's RxBus subscriptions: add keeps one, remove unsubscribes it and drops it,
 * clear unsubscribes them all.
 */
public class RxSubscriptions {

    private static CompositeSubscription sSubscriptions = new CompositeSubscription();

    public static synchronized boolean isUnsubscribed() {
        return sSubscriptions.isUnsubscribed();
    }

    public static synchronized void add(Subscription s) {
        if (s == null) {
            return;
        }
        // A CompositeSubscription that has been unsubscribed unsubscribes anything added to it at
        // once, so a fresh one replaces it before the add.
        if (sSubscriptions.isUnsubscribed()) {
            sSubscriptions = new CompositeSubscription();
        }
        sSubscriptions.add(s);
    }

    public static synchronized void remove(Subscription s) {
        if (s != null) {
            sSubscriptions.remove(s);
        }
    }

    public static synchronized void clear() {
        // clear unsubscribes the held subscriptions but leaves the composite usable, so later add
        // calls need no new one.
        sSubscriptions.clear();
    }
}

/*
 * Process-wide event bus built on an RxJava PublishSubject. post pushes any object to current
 * subscribers. toObservable gives a stream filtered to a single class. A PublishSubject does not
 * replay, so events posted before a subscription are missed. getDefault returns the single
 * instance created lazily by the holder class.
 */
package com.tencent.easyearn.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxBus {

    private final PublishSubject<Object> mBus = PublishSubject.create();

    private RxBus() {
    }

    public void post(Object object) {
        mBus.onNext(object);

    }

    /**
     * ofType passes only items that are instances of clazz, including subclasses, already cast to
     * T.
     */
    public <T> Observable<T> toObservable(Class<T> clazz) {
        return mBus.ofType(clazz);

    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    /**
     * The JVM initialises this holder on first access, so the instance is created once, lazily,
     * without explicit locking.
     */
    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }

}

/*
 * An RxJava 1 Subscriber with empty onCompleted and onNext, and an onError that only prints the
 * stack trace. A subscription through it therefore never raises OnErrorNotImplementedException,
 * though errors are silent apart from the log.
 */
package com.tencent.easyearn.districtsdkV2.ui.collectEx;

import rx.Subscriber;

/**
 * Subscriber whose callbacks all default to doing nothing, so a screen overrides only what it
 * needs; an error is logged instead of reaching RxJava's "onError not implemented" crash.
 * Subclasses call super first, as the record and path screens do.
 */
public class BaseSafeSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The null check keeps onError from throwing when a null error is passed.
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
    }
}

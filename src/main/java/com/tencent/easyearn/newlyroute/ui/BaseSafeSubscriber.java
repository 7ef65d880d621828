/*
 * Gives RxJava subscribers empty completion and item callbacks, and an error callback that only
 * prints the stack trace.
 */
package com.tencent.easyearn.newlyroute.ui;

import rx.Subscriber;

/**
 * Subscriber whose callbacks all default to doing nothing, so the route task screens override only
 * what they need; an error is logged instead of reaching RxJava's "onError not implemented" crash.
 * Written from its callers in this package, ui.detail and collect.ui, which call super first.
 */
public class BaseSafeSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Guards against a null error, on which printStackTrace would throw.
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
    }
}

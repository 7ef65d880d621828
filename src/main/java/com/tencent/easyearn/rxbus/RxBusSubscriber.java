/*
 * Base subscriber for bus events that keeps a failing handler from ending the subscription.
 */
package com.tencent.easyearn.rxbus;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for events from RxBus: each event goes to onEvent. An exception thrown by onEvent is
 * logged and does not end the subscription, so later events still arrive.
 */
public abstract class RxBusSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "RxBusSubscriber";

    @Override
    public void onNext(T t) {
        try {
            // Catching here keeps an exception in a handler from reaching the Rx chain, where it
            // would end the subscription through onError.
            onEvent(t);
        } catch (Exception e) {
            Log.e(TAG, "onEvent failed: " + e);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only logged: after onError the upstream delivers nothing more, and nothing here
        // subscribes again.
        Log.e(TAG, "bus error: " + e);
    }

    protected abstract void onEvent(T t);
}

/*
 * RxJava 1 Subscriber base that ignores completion and prints errors; subclasses supply only
 * onNext.
 */
package com.tencent.routebase.utils;

import rx.Subscriber;

/**
 * 只关心每个值的订阅者：完成事件被忽略，出错时打印异常。
 */
public abstract class OnNextSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}

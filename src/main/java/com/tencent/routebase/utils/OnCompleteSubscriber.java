/*
 * RxJava 1 Subscriber base that drops every onNext value and prints errors; subclasses supply only
 * onCompleted.
 */
package com.tencent.routebase.utils;

import rx.Subscriber;

/**
 * 只关心完成事件的订阅者：各个值被忽略，出错时打印异常。
 */
public abstract class OnCompleteSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }
}

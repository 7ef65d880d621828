/*
 * Kotlin extensions that subscribe with lambdas: one prints errors instead of handling them, and
 * the other returns a BuildableSubscriber so more handlers can be chained.
 */
package com.tencent.easyearn.common.logic.location.mock

import rx.Observable
import rx.Subscription

fun <T> Observable<T>.subscribeIgnoreError(onNext: (T) -> Unit): Subscription =
    this.subscribe({ onNext(it) }, Throwable::printStackTrace)

fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): BuildableSubscriber<T> {
    val subscriber = BuildableSubscriber(onNext)
    this.subscribe(subscriber)
    return subscriber
}

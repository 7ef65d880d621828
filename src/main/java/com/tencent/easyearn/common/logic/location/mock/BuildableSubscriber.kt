/*
 * Adapts an RxJava Subscriber to Kotlin lambdas: onNext is fixed at construction, while onStart,
 * onError and onComplete store optional handlers and return the same instance for chaining. Since
 * subscribing calls onStart, an onStart handler set after subscribing never runs.
 */
package com.tencent.easyearn.common.logic.location.mock

import rx.Subscriber

class BuildableSubscriber<T>(val onNext: (T) -> Unit) : Subscriber<T>() {

    /**
     * When no handler is set, an error only has its stack trace printed.
     */
    private var onError: (Throwable) -> Unit = { it.printStackTrace() }
    private var onComplete: (() -> Unit)? = null
    private var onStart: (() -> Unit)? = null

    fun onStart(onStart: () -> Unit): BuildableSubscriber<T> {
        this.onStart = onStart
        return this
    }

    fun onError(onError: (Throwable) -> Unit): BuildableSubscriber<T> {
        this.onError = onError
        return this
    }

    fun onComplete(onComplete: () -> Unit): BuildableSubscriber<T> {
        this.onComplete = onComplete
        return this
    }

    override fun onStart() {
        super.onStart()
        onStart?.invoke()
    }

    override fun onNext(t: T) {
        onNext.invoke(t)
    }

    override fun onError(e: Throwable) {
        onError.invoke(e)
    }

    override fun onCompleted() {
        onComplete?.invoke()
    }
}

/*
 * Delays showing a loading indicator and keeps it visible for a minimum time, using one
 * main-thread handler. Every show, dismiss or destroy first clears the pending callbacks, so only
 * the latest request runs.
 */
package com.tencent.easyearn.common.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.ranges.coerceAtLeast

/**
 * 加载指示器 显示、隐藏延迟控制
 */
class LoadingDelayer(lifecycleOwner: LifecycleOwner) : LifecycleObserver {
    private val loadingHandler: Handler
    private var showTimestamp: Long = 0L

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        loadingHandler = Handler(Looper.getMainLooper())
    }

    fun show(minDelayMillis: Long = 500L, showLoading: () -> Unit) {
        println("#loading try to show")
        loadingHandler.removeCallbacksAndMessages(null)
        loadingHandler.postDelayed({
            showLoading()
            showTimestamp = System.currentTimeMillis()
            println("#loading showing")
        }, minDelayMillis)
    }

    fun dismiss(minDurationMillis: Long = 500L, dismissLoading: () -> Unit) {
        // Waits until minDurationMillis after the last show. For example, if it was shown at
        // t=1000 and dismissed at t=1200 with the 500 default, it waits 300 ms. A show that has
        // not fired yet is cancelled above, and the delay is clamped to zero.
        val delayMillis = (showTimestamp + minDurationMillis - System.currentTimeMillis()).coerceAtLeast(0)
        println("#loading try to dismiss in delayMillis: $delayMillis")
        loadingHandler.removeCallbacksAndMessages(null)
        loadingHandler.postDelayed({
            dismissLoading()
        }, delayMillis)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        loadingHandler.removeCallbacksAndMessages(null)
    }
}

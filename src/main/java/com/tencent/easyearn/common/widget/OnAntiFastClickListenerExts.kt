/*
 * Click listeners that drop repeat clicks arriving within an interval (500 ms by default) of the
 * last accepted click; the OnClickListener and default-interval overloads all route to the lambda
 * version.
 */
package com.tencent.easyearn.common.widget

import android.view.View

private const val DEFAULT_INTERVAL_MILLIS = 500L

fun View.setAntiFastClickListener(intervalMillis: Long, onClickListener: View.OnClickListener) {
    setAntiFastClickListener(intervalMillis, onClickListener::onClick)
}

fun View.setAntiFastClickListener(onClickListener: View.OnClickListener) {
    setAntiFastClickListener(DEFAULT_INTERVAL_MILLIS, onClickListener)
}

fun View.setAntiFastClickListener(intervalMillis: Long, onClick: (View) -> Unit) {
    // Each call captures its own timestamp starting at 0, so the first click always passes; with
    // interval 500 and clicks at 1000, 1300 and 1600 ms, the click at 1300 is dropped (300 < 500)
    // and the click at 1600 passes, because dropped clicks don't move the timestamp.
    var lastClickTimestamp = 0L
    setOnClickListener { view ->
        val curTimestamp = System.currentTimeMillis()
        if (curTimestamp - lastClickTimestamp >= intervalMillis) {
            lastClickTimestamp = curTimestamp
            onClick(view)
        }
    }
}
fun View.setAntiFastClickListener(onClick: (View) -> Unit) {
    setAntiFastClickListener(DEFAULT_INTERVAL_MILLIS, onClick)
}

fun View.clearAntiFastClickListener() {
    setOnClickListener(null)
}

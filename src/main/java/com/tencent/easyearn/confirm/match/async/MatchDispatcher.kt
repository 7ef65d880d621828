package com.tencent.easyearn.confirm.match.async

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

class MatchDispatcher {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The thread is only started when matchHandler is first touched, so release() starts it just
     * to quit it if nothing was posted before.
     */
    private val matchThread = HandlerThread("Match")

    private val matchHandler by lazy {
        matchThread.start()
        Handler(matchThread.looper)
    }

    // Runs the block directly on the calling thread; the handler is not used.
    private fun <T> runOn(handler: Handler, callable: () -> T) {
        callable()
    }

    fun release() {
        // Removes only callbacks and messages whose token is this dispatcher; runOn never posts,
        // so nothing is queued under that token.
        mainHandler.removeCallbacksAndMessages(this)
        matchHandler.removeCallbacksAndMessages(this)
        matchThread.quit()
    }

    /**
     * Despite the name, block runs synchronously on the caller's thread and its result is
     * discarded.
     */
    fun <T> postToMainHandler(block: () -> T) = runOn(mainHandler, block)

    fun <T> postToMatchHandler(block: () -> T) = runOn(matchHandler, block)
}

package com.tencent.easyearn.confirm.match.async

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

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

    // Posts the block to the handler's thread, tagged with this dispatcher as the token.
    private fun <T> runOn(handler: Handler, callable: () -> T) {
        handler.postAtTime({ callable() }, this, SystemClock.uptimeMillis())
    }

    fun release() {
        // Removes only callbacks and messages whose token is this dispatcher; runOn posts
        // every block under that token.
        mainHandler.removeCallbacksAndMessages(this)
        matchHandler.removeCallbacksAndMessages(this)
        matchThread.quit()
    }

    /**
     * block runs asynchronously on the handler's thread and its result is
     * discarded.
     */
    fun <T> postToMainHandler(block: () -> T) = runOn(mainHandler, block)

    fun <T> postToMatchHandler(block: () -> T) = runOn(matchHandler, block)
}

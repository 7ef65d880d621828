/*
 * Runs blocks asynchronously on either the main thread or a lazily started "Match" handler thread,
 * discarding their results. Each post is tagged with this dispatcher as its token, so destroy can
 * remove only this dispatcher's pending blocks before quitting the thread.
 */
package com.tencent.easyearn.newlyroute.match.async

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock

class MatchDispatcher {

    private val uiHandler = Handler(Looper.getMainLooper())
    private val matchHandlerThread = HandlerThread("Match")
    /**
     * Starts the thread on first use; destroy also touches this, so a never-used dispatcher starts
     * its thread just to quit it.
     */
    private val matchHandler by lazy {
        matchHandlerThread.apply {
            start()
        }.run {
            Handler(this.looper)
        }
    }

    fun <T> onUIThread(block: () -> T) {
        runOnSpecificThread(uiHandler, block)
    }

    fun <T> onMatchThread(block: () -> T) {
        runOnSpecificThread(matchHandler, block)
    }

    /** posts the block to the handler's thread, tagged with this dispatcher as the token */
    private fun <T> runOnSpecificThread(
            handler: Handler,
            block: () -> T
    ) {
        // Posting at the current uptime queues the block behind messages already due, as post
        // would, while allowing a token.
        handler.postAtTime({ block() }, this, SystemClock.uptimeMillis())
    }

    fun destroy() {
        uiHandler.removeCallbacksAndMessages(this)
        matchHandler.removeCallbacksAndMessages(this)
        matchHandlerThread.quit()
    }
}

/*
 * Runnable continuation whose run passes b a CancellationException naming the stored e and f.
 */
package kotlinx.coroutines.experimental

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

internal class TimeoutContinuation<T> protected constructor() : CancellableContinuationImpl<T>(null, false), Runnable {
    private var e: Long = 0
    private var f: TimeUnit? = null

    override fun d(): Int = 2

    override fun run() {
        b(CancellationException("Timed out waiting for $e $f"))
    }
}

/*
 * Keeps cancellation as a single nullable cause: isCancelled is derived from it, and only b writes
 * it, under the instance lock.
 */
package kotlinx.coroutines.experimental

/**
 * Base of the continuations of the old experimental coroutine API still named in this tree
 * (TimeoutContinuation). It only keeps the cancellation state those subclasses drive: d() is the
 * resume mode, b(cause) cancels once.
 */
internal abstract class CancellableContinuationImpl<T>(
    protected val delegate: Any?,
    protected val resumeMode: Boolean
) {
    /**
     * Volatile so isCancelled reads the latest cause without locking; after b(e1) then b(e2), the
     * cause stays e1.
     */
    @Volatile
    var cancelCause: Throwable? = null
        private set

    val isCancelled: Boolean
        get() = cancelCause != null

    open fun d(): Int = 0

    /**
     * Cancels with the given cause; returns false when it was already cancelled.
     */
    fun b(cause: Throwable): Boolean {
        synchronized(this) {
            if (cancelCause != null) return false
            cancelCause = cause
            return true
        }
    }
}

/*
 * Replays locations from a Generator as if the device reported them, passing each one to
 * currentLocation and onGetLocationSuccess. On start a GeneratorIterator is taken from the
 * generator and advanced by an Rx interval stream on one shared single-thread executor, with
 * delivery on the Android main thread. A three-value State decides which of start, pause, resume,
 * stop, seek and next take effect, and each real change of state is announced to the listeners.
 * Without a generator, start only logs a warning.
 */
package com.tencent.easyearn.common.logic.location.mock

import com.tencent.easyearn.common.logic.location.LocationManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MockLocationManager : LocationManager() {

    /**
     * Order matters here: isStarted is true for both PAUSED and RESUMED because both come after
     * IDLE.
     */
    enum class State {
        IDLE, PAUSED, RESUMED;

        fun isStarted() = ordinal > IDLE.ordinal

        fun isPaused() = this == PAUSED

        fun isResumed() = this == RESUMED
    }

    interface OnStateChangedListener {
        fun onStateChanged(state: State)
    }

    private var generator: Generator? = null
    var iterator: GeneratorIterator? = null
        private set
    private var subscription: Subscription? = null
    @Volatile
    private var state = State.IDLE
    private var duration = 1000L // 位置更新速度，默认一秒一次
    private val onStateChangedListeners = HashSet<OnStateChangedListener>()

    val currentPosition: Int
        get() = iterator?.currentPosition() ?: 0

    val length: Int
        get() = iterator?.length() ?: 0

    val isStarted: Boolean
        get() = state.isStarted()

    val isResume: Boolean
        get() = state.isResumed()

    companion object {
        private val logger = LoggerFactory.getLogger(MockLocationManager::class.java)
        // 所有回放使用同一个线程
        private val locationExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * The listeners are copied first, so a listener may add or remove listeners while it is being
     * called. The calls run on the caller's thread, because observeOn only moves the empty
     * subscriber.
     */
    private fun notifyStateChanged(state: State) {
        Observable.from(ArrayList(onStateChangedListeners))
            .map {
                it.onStateChanged(state)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun addOnStateChangedListener(onStateChangedListener: OnStateChangedListener) {
        onStateChangedListeners.add(onStateChangedListener)
    }

    fun removeOnStateChangedListener(onStateChangedListener: OnStateChangedListener) {
        onStateChangedListeners.remove(onStateChangedListener)
    }

    fun setGenerator(generator: Generator) {
        runWithStartState {
            this.generator = generator
            this.generator!!.setMockLocationManager(this)
        }
    }

    /**
     * Turns the factor into the tick period, e.g. 2.0 gives 500 ms and 0.5 gives 2000 ms. While
     * resumed, the stream is paused and restarted so the new period takes effect.
     */
    fun setSpeedFactor(factor: Double) {
        runWithResumeState {
            this.duration = (1000 / factor).toLong()
            generator!!.setSpeedFactor(factor)
            logger.debug("Track duration changed to:$duration")
        }
    }

    override fun start() {
        start(true)
    }

    /**
     * With auto false, the iterator is prepared and the state is RESUMED, but nothing is emitted
     * until next is called.
     */
    fun start(auto: Boolean) {
        if (generator == null) {
            logger.warn("Generator is not set.")
            return
        }
        if (state.isStarted()) return
        setState(State.RESUMED)

        iterator = generator!!.iterator()
        if (auto) next(Long.MAX_VALUE)
    }

    /**
     * Tick 0 re-emits the current location, ticks 1..n advance the iterator, and the first null
     * ends the stream through takeWhile. For example, next(0) emits only the current point, while
     * Long.MAX_VALUE plays until the iterator runs out.
     */
    fun next(n: Long) {
        subscription?.unsubscribe()

        Observable.interval(0, duration, TimeUnit.MILLISECONDS).onBackpressureBuffer()
            .map {
                if (it == 0L) iterator!!.current() else if (it <= n && iterator!!.hasNext()) iterator!!.next() else null
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.from(locationExecutor))
            .takeWhile { it != null }
            .subscribeOnNext {
                currentLocation = it!!
                onGetLocationSuccess(it)
            }
            .onComplete {
                // The state returns to IDLE only if playback is still resumed and the iterator is
                // exhausted; after next(0), hasNext is still true, so the session stays open.
                if (isResume) {
                    if (!iterator!!.hasNext()) {
                        setState(State.IDLE)
                    }
                }
            }.apply {
                this@MockLocationManager.subscription = this
            }
    }

    fun next() = next(0)

    /**
     * From IDLE this starts afresh with a new iterator; from PAUSED it continues the existing
     * iterator, repeating its current location first.
     */
    fun resume() {
        if (!state.isStarted()) {
            start()
            return
        }
        if (!state.isPaused()) return
        setState(State.RESUMED)

        next(Long.MAX_VALUE)
    }

    fun pause() {
        if (!state.isResumed()) return
        setState(State.PAUSED)

        subscription?.let {
            it.unsubscribe()
            subscription = null
        }
    }

    fun seek(position: Int) {
        runWithResumeState {
            iterator!!.seek(position)
            next(0)
        }
    }

    override fun stop() {
        if (!state.isStarted()) return
        setState(State.IDLE)

        subscription?.let {
            it.unsubscribe()
            subscription = null
        }
    }

    override fun startWalkPDR() {
        logger.debug("start Mock walk pdr")
    }

    override fun stopWalkPDR() {
        logger.debug("stop Mock walk pdr")
    }


    private fun setState(state: State) {
        logger.debug("state: {} -> {}", this.state, state)

        if (this.state == state) return
        this.state = state
        notifyStateChanged(this.state)
    }

    private fun runWithResumeState(block: () -> Unit) {
        if (state.isResumed()) {
            pause()
            block()
            resume()
        } else {
            block()
        }
    }

    /**
     * Because start() plays automatically, the block's change takes effect with a fresh iterator
     * that begins playing at once.
     */
    private fun runWithStartState(block: () -> Unit) {
        if (state.isStarted()) {
            stop()
            block()
            start()
        } else {
            block()
        }
    }
}

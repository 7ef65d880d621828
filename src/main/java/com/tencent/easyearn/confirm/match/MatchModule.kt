/*
 * Matches track points away from the caller's thread. Each point is posted to the match handler,
 * wrapped in a MatchContext that carries the last status, and run through a fixed chain of
 * processors. The status that results is kept for the next point and for getMatchStatus. A
 * MatchMessage is then posted to the main handler for the match callbacks. The core processor
 * reports link changes and completions through two hooks, which post onInfo and onError to the
 * info callbacks. A shared logger is set at construction and cleared on stop.
 */
package com.tencent.easyearn.confirm.match

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.collect.process.interf.IMatchModule
import com.tencent.easyearn.confirm.collect.process.msg.MatchMessage
import com.tencent.easyearn.confirm.match.async.MatchDispatcher
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.processors.impl.InterpolationProcessor
import com.tencent.easyearn.confirm.match.processors.impl.RegionProcessor
import com.tencent.easyearn.confirm.match.processors.impl.status.LowSpeedProcessor
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatus
import com.tencent.easyearn.confirm.match.processors.impl.status.MatchStatusProcessor
import com.tencent.easyearn.newlyroute.match.settings.MatchSettings
import com.tencent.easyearn.newlyroute.match.utils.logger.DummyLogger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class MatchModule(writablePackage: IWritablePackage) : IMatchModule(null) {

    /**
     * Match work runs on its match handler, and every callback delivery runs on its main handler.
     */
    private val dispatcher = MatchDispatcher()
    /**
     * Being sets, registering the same callback twice delivers once; delivery order is not
     * defined.
     */
    private val matchCallbacks = HashSet<MatchCallback>()
    private val infoCallbacks = HashSet<InfoCallback>()
    /**
     * This is also kept as a field so getMatchPoint can read its current match point.
     */
    private val matchProcessor =
        com.tencent.easyearn.confirm.match.processors.impl.core.MatchProcessor(
            writablePackage,
            this::notifyLinkChanged,
            this::notifyLinkCompleted
        )

    /**
     * Every point goes through these in list order: core matching follows interpolation, region
     * and low-speed, and status comes last.
     */
    private val processors: List<Processor> = listOf(
        InterpolationProcessor(),
        RegionProcessor(writablePackage.path),
        LowSpeedProcessor(),

        matchProcessor,

        MatchStatusProcessor()
    )
    /**
     * Starts as OUT before any point is seen.
     */
    private var status = MatchStatus.OUT

    init {
        // Real per-task logging is used only in mock mode; otherwise log calls go to a
        // DummyLogger.
        logger = if (MatchSettings.isInMock) {
            LoggerFactory.getLogger("Task_" + writablePackage.name + "_Match")!!
        } else {
            DummyLogger()
        }
    }

    private fun notifyLinkChanged(link: IReadableLink) {
        dispatcher.postToMainHandler {
            infoCallbacks.forEach {
                it.onInfo(link.linkId)
            }
        }
    }

    private fun notifyLinkCompleted(link: IReadableLink) {
        dispatcher.postToMainHandler {
            infoCallbacks.forEach {
                // A completed link is delivered through onError, with its link id.
                it.onError(link.linkId)
            }
        }
    }

    private fun notifyMatch(context: MatchContext) {
        // The message is built on the match thread, before posting, so callbacks get the results
        // as they were when this point finished.
        val message = MatchMessage(context.collectResults(), context.status)

        dispatcher.postToMainHandler {
            matchCallbacks.forEach {
                it.onMatch(message)
            }
        }
    }

    override fun getMatchStatus(): MatchStatus {
        return this.status
    }

    override fun getMatchPoint(): IMatchPoint? {
        return matchProcessor.currentMatchPoint
    }

    fun reset() {
    }

    override fun addTrackPoint(trackPoint: ITrackPoint) {
        dispatcher.postToMatchHandler {
            with(MatchContext(status, trackPoint)) {
                val startTime = System.currentTimeMillis()

                processors.forEach {
                    it.process(this)
                }
                // The status is saved so the next point's context starts from this outcome.
                this@MatchModule.status = this.status

                // Logs the milliseconds this point spent in the whole processor chain.
                getLogger().info("匹配耗时：" + (System.currentTimeMillis() - startTime))

                notifyMatch(this)

                getLogger().debug("通知上层，状态：" + this.status + "，匹配点：" + buildPointResult())
            }
        }
    }

    override fun addInfoCallback(callback: InfoCallback?) {
        // Null callbacks are ignored, as they are in removeInfoCallback.
        if (callback != null) {
            infoCallbacks.add(callback)
        }
    }

    override fun addMatchCallback(callback: MatchCallback) {
        matchCallbacks.add(callback)
    }

    fun stop() {
        dispatcher.release()

        processors.forEach {
            it.start()
        }

        logger = null
    }

    override fun removeInfoCallback(callback: InfoCallback?) {
        if (callback != null) {
            infoCallbacks.remove(callback)
        }
    }

    override fun removeMatchCallback(callback: MatchCallback) {
        matchCallbacks.remove(callback)
    }

    fun start(): Boolean {
        processors.forEach {
            it.finish()
        }

        return true
    }

    // The module lifecycle AbsBaseModule asks for, after newlyroute's MatchApi: finish runs the
    // processors' finish (start's body), destroy releases the dispatcher (stop's body).
    override fun initial() {
    }

    override fun finish(): Boolean = start()

    override fun destroy() = stop()

    companion object {
        // Logger of the running match task; cleared when the module stops
        var logger: Logger? = null
    }
}

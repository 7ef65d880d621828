/*
 * Runs each fed track point through a fixed chain of processors on a background match thread and
 * hands the result to a callback. For each point, feedPoint builds a MatchContext from the current
 * status and the point. It passes that context through interpolation, region, low-speed, core
 * matching and status processors in list order. It then keeps the status the chain left and gives
 * the context to onMatchResultReady. toggleMainOrAuxiliary instead asks the core matcher to redo
 * its results and reports all re-matched points in one new context.
 */
package com.tencent.easyearn.newlyroute.match

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule
import com.tencent.easyearn.newlyroute.match.async.MatchDispatcher
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.Processor
import com.tencent.easyearn.newlyroute.match.processors.impl.InterpolationProcessor
import com.tencent.easyearn.newlyroute.match.processors.impl.RegionProcessor
import com.tencent.easyearn.newlyroute.match.processors.impl.core.MatchProcessor
import com.tencent.easyearn.newlyroute.match.processors.impl.status.LowSpeedProcessor
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatusProcessor
import com.tencent.easyearn.newlyroute.match.settings.MatchOption
import com.tencent.easyearn.newlyroute.match.settings.MatchSettings
import com.tencent.easyearn.newlyroute.match.utils.logger.DummyLogger
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MatchApi(
        writablePackage: IWritablePackage,
        val groupId: String,
        onLinkChanged: (IReadableLink) -> Unit,
        onLinkCompleted: (IReadableLink) -> Unit,
        val onMatchResultReady: (MatchContext) -> Unit,
        onRoadTypeUpdate: (IMatchModule.RoadTypeEvent) -> Unit,
        onManualPreferResult: (ManualPreferEvent) -> Unit
) {
    /**
     * Every feedPoint block runs on this dispatcher's single match thread, so points are processed
     * one at a time in the order they were fed.
     */
    private val dispatcher = MatchDispatcher()

    /**
     * Kept in its own field as well as in the chain so toggleMainOrAuxiliary and recentMatchPoint
     * can reach the core matcher directly.
     */
    private val matchProcessor = MatchProcessor(writablePackage, groupId, onLinkChanged, onLinkCompleted,
            onRoadTypeUpdate, onManualPreferResult)

    /** processors applied to every fed track point, in order */
    private val trackPointInterceptors = listOf<Processor>(
            InterpolationProcessor(),
            RegionProcessor(writablePackage.edge),
            LowSpeedProcessor(),
            matchProcessor,
            MatchStatusProcessor()
    )

    /**
     * Carries over between points: each new context starts from the status the previous point's
     * chain left.
     */
    var status = MatchStatus.OUT
        private set

    init {
        // The logger is stored in the companion object, so it is shared by all instances and the
        // most recently constructed MatchApi's choice wins.
        matchLogger = if (MatchSettings.isInMock) {
            LoggerFactory.getLogger("Task_${writablePackage.packageId}_Match")!!
        } else {
            DummyLogger()
        }
    }

    /**
     * Drops this dispatcher's queued blocks and quits its thread before destroying the processors;
     * nulling the logger makes getLogger fall back to the class logger.
     */
    fun destroy() {
        dispatcher.destroy()
        trackPointInterceptors.forEach {
            it.destroy()
        }
        matchLogger = null
    }

    /**
     * Runs synchronously on the caller's thread, calling finish in chain order; the result is
     * always true.
     */
    fun finish(): Boolean {
        trackPointInterceptors.forEach {
            it.finish()
        }

        return true
    }

    /**
     * Returns at once; the chain runs later on the match thread, with option attached to that
     * point's context.
     */
    fun feedPoint(trackPoint: ITrackPoint, option: MatchOption? = null) {
        dispatcher.onMatchThread {
            val matchContext = MatchContext(status, trackPoint).apply {
                matchOption = option
            }
            val startMills = System.currentTimeMillis()
            with(trackPointInterceptors) {
                forEach {
                    it.process(matchContext)
                }
            }

            status = matchContext.status
            getLogger().info("匹配耗时：${System.currentTimeMillis() - startMills}")

            // Invoked on the match thread, not the main thread.
            onMatchResultReady(matchContext)
        }
    }

    fun toggleMainOrAuxiliary() {
        // Runs synchronously on the caller's thread, flattening the non-null match points of every
        // returned context into one list.
        val matchPoints = matchProcessor.toggleMainOrAuxiliary().fold(ArrayList<IMatchPoint>()) { acc, context ->
            getLogger().debug("Reduce: acc[${acc.size}]")
            acc.addAll(context.allMatchPointResults().filterNotNull())
            acc
        }
        // If no match points come back, first() throws NoSuchElementException.
        MatchContext(status, matchPoints.first().trackPoint).apply {
            addAllModifiedMatchPoint(matchPoints)
        }.let {
            onMatchResultReady(it)
        }
    }

    /** matched point, if exist */
    val recentMatchPoint
        get() = matchProcessor.recentMatchPoint

    companion object {
        /**
         * Null when no instance has set it or after destroy, in which case getLogger falls back to
         * a logger for MatchApi.
         */
        var matchLogger: Logger? = null
    }
}

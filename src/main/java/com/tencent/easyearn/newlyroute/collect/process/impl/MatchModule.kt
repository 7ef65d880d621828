/*
 * MatchModule adapts MatchApi to the IMatchModule interface. Feed, finish, toggle and status calls
 * pass straight through to the api. The api reports back through bound references to the private
 * notify methods, which fan out to two callback sets. Match results and link events are posted
 * through the dispatcher's onUIThread, while manual-prefer and road-type events reach callbacks on
 * whatever thread the api calls from.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.collect.process.interf.IMatchModule
import com.tencent.easyearn.newlyroute.collect.process.msg.MatchMessage
import com.tencent.easyearn.newlyroute.collect.process.msg.PointResult
import com.tencent.easyearn.newlyroute.match.MatchApi
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.async.MatchDispatcher
import com.tencent.easyearn.newlyroute.match.entities.MatchPointImpl
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.impl.status.MatchStatus
import com.tencent.easyearn.newlyroute.match.processors.impl.status.PointStatus
import com.tencent.easyearn.newlyroute.match.settings.MatchOption
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEvent

internal class MatchModule(writablePackage: IWritablePackage, groupId: String) : IMatchModule(null) {

    private val dispatcher = MatchDispatcher()

    /**
     * A HashSet keeps one entry per callback, so registering the same callback twice still
     * delivers each event once, and iteration order is not defined.
     */
    private val callbacks = HashSet<MatchCallback>()

    private val infoCallbacks = HashSet<InfoCallback>()

    /**
     * The five references are passed positionally, so their order must match MatchApi's
     * constructor parameters or events reach the wrong notifier.
     */
    private val api = MatchApi(writablePackage, groupId, ::notifyLinkChanged, ::notifyLinkCompleted
            , ::notifyMatchMessage, ::notifyRoadTypeEvent, ::notifyManualPreferEvent)

    override fun destroy() {
        return api.destroy()
    }

    override fun finish(): Boolean {
        // The api's own outcome is not inspected, so this reports true whenever finish returns
        // without throwing.
        api.finish()
        return true
    }

    override fun toggleMainOrAuxiliary() {
        return api.toggleMainOrAuxiliary()
    }

    /**
     * Nothing to set up here because the api is built when the module is constructed.
     */
    override fun initial() {
    }

    override fun feedPoint(track: ITrackPoint) {
        return api.feedPoint(track)
    }

    override fun feedPoint(trackPoint: ITrackPoint, matchOption: MatchOption) {
        return api.feedPoint(trackPoint, matchOption)
    }

    override fun getRecentMatchPoint(): IMatchPoint? {
        return api.recentMatchPoint
    }

    override fun getStatus(): MatchStatus {
        return api.status
    }


    private fun notifyMatchMessage(matchResults: MatchContext) {

        logger.error("**"+matchResults.allMatchPointResults().joinToString())
        val pointResults = matchResults.allMatchPointResults().map {
            // A null entry fails the safe-call check and falls to the else branch, so it is
            // wrapped unchanged.
            if (it?.status == PointStatus.IN_ROAD) {
                // in-road points are reported with only their status and track point
                it.trackPoint.let { trackPoint ->
                    PointResult(MatchPointImpl(it.status, trackPoint, ""))
                }
            } else {
                PointResult(it)
            }
        }
        // The list is built on the calling thread, so UI callbacks receive a snapshot rather than
        // reading the context later.
        val message = MatchMessage(pointResults, matchResults.status)
        dispatcher.onUIThread {
            callbacks.forEach {
                it.onMatchResult(message)
            }
        }
    }

    private fun notifyManualPreferEvent(event: ManualPreferEvent) {
        // Runs synchronously on the caller's thread, unlike the match and link notifications.
        callbacks.forEach {
            it.onManualPreferResult(event)
        }
    }

    private fun notifyRoadTypeEvent(event: RoadTypeEvent) {
        callbacks.forEach {
            it.onRoadTypeEvent(event)
        }
    }

    override fun addMatchCallback(matchCallback: MatchCallback) {
        callbacks.add(matchCallback)
    }

    override fun removeMatchCallback(matchCallback: MatchCallback) {
        callbacks.remove(matchCallback)
    }


    private fun notifyLinkCompleted(link: IReadableLink) {
        dispatcher.onUIThread {
            infoCallbacks.forEach {
                // Listeners receive only the link id, not the link object.
                it.onLinkComplete(link.id)
            }
        }
    }

    private fun notifyLinkChanged(link: IReadableLink) {
        dispatcher.onUIThread {
            infoCallbacks.forEach {
                it.onLinkChange(link.id)
            }
        }
    }

    override fun addInfoCallback(infoCallback: InfoCallback?) {
        // A null listener is ignored rather than stored.
        if (infoCallback != null) {
            infoCallbacks.add(infoCallback)
        }
    }

    override fun removeInfoCallback(infoCallback: InfoCallback?) {
        if (infoCallback != null) {
            infoCallbacks.remove(infoCallback)
        }
    }
}

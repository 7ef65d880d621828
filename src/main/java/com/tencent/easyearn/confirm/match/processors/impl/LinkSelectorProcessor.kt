/*
 * Loads the match SDK with a package of nearby links, refreshed only for some track points. Links
 * enter a LinkSelector from writablePackage at construction and through observer callbacks.
 * process throttles with shouldProcess, selects links around the point, converts them to Link and
 * Point entities and loads them. release() unregisters the observer added in init.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.entities.basic.Link
import com.tencent.easyearn.confirm.match.entities.basic.Package
import com.tencent.easyearn.confirm.match.entities.basic.Point
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.processors.impl.calculators.IMatchSDK
import com.tencent.easyearn.confirm.match.utils.ext.distance
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng

/**
 * 初始化时加载待确认的包中对应的link.
 *
 *  1.维护待确认的link
 *  2.选择可能经过的link
 */
class LinkSelectorProcessor(
    private val matchSDK: IMatchSDK,
    private val writablePackage: IWritablePackage
) : IReadablePackage.LinkObserver, Processor {

    /**
     * Point and wall-clock time of the last accepted refresh, not of the last point seen.
     */
    private var lastPoint: ITrackPoint? = null
    private var lastTimeMillis: Long = 0L

    fun release() {
        writablePackage.removeLinkObserver(this)
    }



    /**
     * 根据gps点是否需要执行 matchSDK.loadPackage() 来更新 currentPackage.
     *
     * @param point
     * @return
     */
    private fun shouldProcess(point: ITrackPoint): Boolean {

        // The first point after construction is always accepted.
        return if (lastPoint == null) {
            lastPoint = point
            lastTimeMillis = System.currentTimeMillis()
            true
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Example: accepted at t=0; a point 100 away at 3 s is skipped, while one at 6 s or
            // 140 away is accepted. Time comes from the system clock, not from the point.
            val due = currentTimeMillis-lastTimeMillis > 5000 || point.distance(lastPoint!!) > 130
            // Only accepted points move the reference, so slow drift builds up until it passes
            // 130.
            if (due) {
                lastPoint = point
                lastTimeMillis = currentTimeMillis
            }
            due
        }

    }

    /**
     * Declared above init so that, by Kotlin's in-order initialisation, the selector exists before
     * this object is registered as an observer.
     */
    private val linkSelector = LinkSelector<IReadableLink>(writablePackage.queryLinks(7))

    init {
        writablePackage.addLinkObserver(this)
    }

    /**
     * gps 点选择可能经过的link.
     *
     * @param currentPoint
     * @return
     */
    fun selectLinks(currentPoint: ITrackPoint): List<IReadableLink> {
        val selectLinks = linkSelector
            .selectLinks(currentPoint.toLatLng(), 315f)
        // Logs the selected link IDs on one line, framed by newlines.
        logger.warn("筛选的link {}", selectLinks.joinToString(
            separator = ", ",
            prefix = "\n",
            postfix = "\n",
            transform = { it.linkId }
        ))
        return selectLinks
    }

    fun onLinkAdded(readableLink: IReadableLink) {
        // Links added to the package reach later selections through the selector's queue.
        linkSelector.enqueueLink(readableLink)
    }

    // The package's observer callback now carries every added link, as LinkSelectorTrigger takes it.
    override fun onLinkChanged(readableLink: IReadableLink) = onLinkAdded(readableLink)

    override fun process(matchContext: MatchContext) {
        if (shouldProcess(matchContext.trackPoint)) {
            //mapping
            val links = selectLinks(matchContext.trackPoint)
                .map {
                    Link(
                        it.linkId,
                        it.shape.map { Point(it.latitude, it.longitude) }
                    )
                }.toMutableList()
            // Skipped calls leave the SDK holding the previously loaded package.
            matchSDK.loadPackage(Package(links))
        }
    }

    fun reset() {
    }

    companion object

}

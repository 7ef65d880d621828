/*
 * Keeps a selector of candidate links and decides, per track point, whether to refresh the link
 * set held by the matcher. The selector starts from writablePackage.getWritableLinks(7), and each
 * link the package reports as completed is added to it. process asks needSelectedAgain, which also
 * moves the stored anchor point and time. When a refresh is due, select queries the selector
 * around the current point and hands the result to linkMatcher.updatePkg. Construction registers
 * this object as a link observer, and destroy must be called to unregister it.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.selector

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.processors.impl.core.LinkMatcher
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.newlyroute.match.utils.ext.getLatLng

class LinkSelectorTrigger(
    val linkMatcher: LinkMatcher,
    val writablePackage: IWritablePackage
) : IReadablePackage.LinkObserver {
    companion object {
        /**
         * Reselection happens once the point is more than 130 distanceBetween units from the last
         * selection point, or once more than 5000 ms have passed since that selection.
         */
        const val MAX_DISTANCE_RESELECT = 130
        const val MAX_INTERVAL_RESELECT = 5000
        /**
         * Default search radius, used when matchOption is null or its detectRadius is not
         * positive.
         */
        const val RADIUS_SELECTED_AREA = 315f
    }

    /**
     * These hold the point and time of the last selection, not of the last processed point, so the
     * distance test measures drift since that selection.
     */
    private var lastSelectedPoint: ITrackPoint? = null
    private var lastSelectedTime = 0L

    private val mLinkSelector = LinkSelector(writablePackage.getWritableLinks(7))

    init {
        // Registering here is what lets onNewLinkCompleted feed newly finished links into
        // mLinkSelector.
        writablePackage.addLinkObserver(this)
    }

    fun destroy() {
        writablePackage.removeLinkObserver(this)
    }

    /**
     * When no refresh is due, the matcher keeps whatever link set it was last given.
     */
    fun process(matchContext: MatchContext) {
        if (needSelectedAgain(matchContext.trackPoint)) {
            val links = select(matchContext)
            linkMatcher.updatePkg(links)
        }
    }

    /**
     * Returns true on the first call and updates the anchor whenever it returns true. For example,
     * with a selection at t=0, a point at t=3000 ms and 200 units away returns true and becomes
     * the new anchor.
     */
    private fun needSelectedAgain(currentPoint: ITrackPoint): Boolean {
        val lastSelectedPoint = lastSelectedPoint
        return if (lastSelectedPoint != null) {
            val reselect = when {
                // Either condition is enough; the time check is evaluated first.
                System.currentTimeMillis() - lastSelectedTime > MAX_INTERVAL_RESELECT -> true
                currentPoint.distanceBetween(lastSelectedPoint) > MAX_DISTANCE_RESELECT -> true
                else -> false
            }
            // 重新筛选时记录本次筛选的位置和时间
            if (reselect) {
                this.lastSelectedPoint = currentPoint
                this.lastSelectedTime = System.currentTimeMillis()
            }
            reselect
        } else {
            this.lastSelectedPoint = currentPoint
            this.lastSelectedTime = System.currentTimeMillis()
            true
        }

    }

    override fun onNewLinkCompleted(readableLink: IReadableLink) {
        // The cast throws ClassCastException if the completed link is not an IWritableLink.
        mLinkSelector.add(readableLink as IWritableLink)
    }

    fun select(matchContext: MatchContext): List<IWritableLink> {
        // A detectRadius of 200 is used as is, while 0, a negative value or null falls back to
        // 315f.
        val distance = matchContext.matchOption
            ?.detectRadius?.takeIf { it > 0 }
            ?: RADIUS_SELECTED_AREA
        val list = mLinkSelector.select(matchContext.trackPoint.getLatLng(), distance)
        logger.warn("筛选的link {}", list.joinToString(
            prefix = "\n",
            postfix = "\n",
            separator = ", "
        ) { it.id })
        return list

    }
}

/*
 * Keeps the LinkMatcher's candidate links current as track points arrive. Link changes reported by
 * the writable package are queued into a LinkSelector through onLinkChanged. For each point,
 * process asks shouldTrigger whether to refresh; if so, it looks up links near the point and
 * passes them to the matcher with setLinks. Call unregister when done so the package stops calling
 * back.
 */
package com.tencent.easyearn.confirm.match.processors.impl.selector

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadablePackage
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.processors.impl.core.LinkMatcher
import com.tencent.easyearn.confirm.match.utils.ext.distanceBetween
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng

class LinkSelectorTrigger(
        private val linkMatcher: LinkMatcher,
        private val writablePackage: IWritablePackage
) : IReadablePackage.LinkObserver {

    private var lastPoint: ITrackPoint? = null
    private var lastTime: Long = 0

    // 与记录的点相比超过 5 秒或 130 米时才重新筛选 link；首个点只做记录并触发
    private fun shouldTrigger(point: ITrackPoint): Boolean = lastPoint?.let {
        System.currentTimeMillis() - lastTime > 5000
                || point.distanceBetween(it) > 130
    }?.takeIf { !it } ?: let {
        lastPoint = point
        lastTime = System.currentTimeMillis()
        true
    }

    private val mLinkSelector = LinkSelector(writablePackage.queryWritableLinks(7))

    /**
     * Registration comes after the mLinkSelector initializer, so a callback always finds the
     * selector already built.
     */
    init {
        writablePackage.addLinkObserver(this)
    }

    fun select(currentPoint: ITrackPoint): List<IWritableLink> {
        val links = mLinkSelector.findNear(currentPoint.toLatLng(), 315f)
        logger.warn("筛选的link {}", links.joinToString(
                prefix = "\n", postfix = "\n") {
            it.linkId
        })
        return links
    }

    fun unregister() {
        writablePackage.removeLinkObserver(this)
    }

    override fun onLinkChanged(readableLink: IReadableLink) {
        // The cast assumes every link this package reports is writable; any other link would throw
        // ClassCastException.
        val link = readableLink as IWritableLink
        mLinkSelector.enqueueLink(link)
    }

    fun process(matchContext: MatchContext) {
        if (shouldTrigger(matchContext.trackPoint))
            linkMatcher.setLinks(select(matchContext.trackPoint))
    }

    companion object

}

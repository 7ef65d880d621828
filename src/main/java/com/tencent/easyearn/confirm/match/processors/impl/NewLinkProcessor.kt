/*
 * Feeds every track point to NewLinkGenerator, flagged by whether the point arrived as IN_NEW.
 * When the generator returns a link, the link is added to the package, the point gets a built
 * match point on it with status IN_NEW, and the link becomes pendingLink. When the generator
 * returns null, an IN_NEW point drops to NO_MATCH and any pending link is removed from the
 * package. reset stops the generator.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritablePackage
import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.matchLogger
import com.tencent.easyearn.confirm.match.entities.MatchContext
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.entities.basic.Point
import com.tencent.easyearn.confirm.match.newlink.NewLinkGenerator
import com.tencent.easyearn.confirm.match.newlink.NewLinkImpl
import com.tencent.easyearn.confirm.match.processors.Processor
import com.tencent.easyearn.confirm.match.utils.ext.toGpsPoint
import com.tencent.easyearn.confirm.match.utils.ext.toLatLng

/**
 * 处理新增路段
 */
class NewLinkProcessor(private val writablePackage: IWritablePackage) : Processor {

    private val linkGenerator = NewLinkGenerator(writablePackage.packageId)
    /**
     * The last link added from the generator; it is removed from the package on the first point
     * for which the generator returns null.
     */
    private var pendingLink: IWritableLink? = null

    /**
     * The second GpsPoint takes the new link's last point with the track point's speed and
     * bearing; every remaining numeric argument is zero.
     */
    private fun buildMatchPoint(context: MatchContext, newLink: NewLinkImpl): MatchPoint {
        return MatchPoint(
            newLink.linkInfo.link_id,
            context.trackPoint.toGpsPoint(),
            GpsPoint(
                Point(
                newLink.lastPoint.latitude,
                newLink.lastPoint.longitude
            ), context.trackPoint.speed.toDouble(), context.trackPoint.bearing.toDouble(), 0.0),
            0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0.0
        )
    }

    override fun process(matchContext: MatchContext) {
        val newLink = linkGenerator.addPoint(
            latLng = matchContext.trackPoint.toLatLng(),
            isNew = matchContext.matchResult.status == PointStatus.IN_NEW
        )
        newLink?.also {
            writablePackage.addLink(it)
            matchContext.matchResult.point = buildMatchPoint(matchContext, it)
            matchContext.matchResult.status = PointStatus.IN_NEW
            pendingLink = it
        } ?: kotlin.run {
            // Turning IN_NEW into NO_MATCH keeps MatchStatusProcessor from switching the global
            // status on this point.
            if (matchContext.matchResult.status == PointStatus.IN_NEW ) {
                matchContext.matchResult.status = PointStatus.NO_MATCH
            }
            pendingLink?.let {
                matchLogger().debug("结束新增")
                writablePackage.removeLink(it)
                pendingLink = null
            }
        }
    }

    /**
     * Stops the generator but leaves pendingLink and the links already added in place.
     */
    override fun reset() {
        super.reset()
        linkGenerator.stop()
    }
}

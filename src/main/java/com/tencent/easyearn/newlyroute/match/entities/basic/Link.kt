/*
 * Extension functions that measure distances along a link made of ordered segments
 * (`readableLines`), each point being given with the index of the segment it lies on. Each public
 * distance call picks an order, then `distanceAlongLinkOrdered` sums the partial and whole
 * segments between the two points. The node checks use these distances with a fixed threshold of
 * 30.
 */
package com.tencent.easyearn.newlyroute.match.entities.basic

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.collect.datasource.tracks.IMatchPoint
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Measures from the link's start point, treated as lying on segment 0; when `oneIndex` is 0 the
 * result is a straight-line distance.
 */
fun IReadableLink.distanceAlongLinkFromStart(one: LatLng, oneIndex: Int): Double {
    return distanceAlongLink(this.startPoint, 0, one, oneIndex)
}

fun IReadableLink.distanceAlongLinkFromEnd(one: LatLng, oneIndex: Int): Double {
    return distanceAlongLink(this.endPoint, this.readableLines.size - 1, one, oneIndex)
}

/**
 * Signed: positive when `second` lies after `first` along the link, negative otherwise. On a
 * shared segment it subtracts their distances from that segment's start.
 */
fun IReadableLink.distanceAlongLinkWithDirection(first: LatLng, firstIndex: Int, second: LatLng, secondIndex: Int): Double {
    return if (firstIndex == secondIndex) distanceBetween(second, readableLines[firstIndex].startPoint) - distanceBetween(first, readableLines[firstIndex].startPoint)
    else if (firstIndex < secondIndex) distanceAlongLinkOrdered(this, first, firstIndex, second, secondIndex)
    else -distanceAlongLinkOrdered(this, second, secondIndex, first, firstIndex)
}

/**
 * Unsigned version; on a shared segment it takes the straight-line distance between the points.
 */
fun IReadableLink.distanceAlongLink(one: LatLng, oneIndex: Int, another: LatLng, anotherIndex: Int): Double {
    return if (oneIndex == anotherIndex) distanceBetween(one, another)
    else if (oneIndex < anotherIndex) distanceAlongLinkOrdered(this, one, oneIndex, another, anotherIndex)
    else distanceAlongLinkOrdered(this, another, anotherIndex, one, oneIndex)
}

/**
 * Requires `previousIndex < nextIndex`. For indices 1 and 3: previous to end of segment 1, plus
 * next to start of segment 3, plus the length of segment 2; adjacent indices give an empty sum of
 * 0.
 */
private fun distanceAlongLinkOrdered(link: IReadableLink, previous: LatLng, previousIndex: Int, next: LatLng, nextIndex: Int): Double {
    return distanceBetween(previous, link.readableLines[previousIndex].endPoint) +
            distanceBetween(next, link.readableLines[nextIndex].startPoint) +
            link.readableLines.subList(previousIndex + 1, nextIndex).map { it.length() }.sum()
}

/**
 * True when the point is within 30 of either link endpoint in straight-line distance.
 */
fun IReadableLink.aroundNode(point: LatLng): Boolean {
    val startBetween = distanceBetween(startPoint, point)
    val endBetween = distanceBetween(endPoint, point)
    logger.error("距离 Link: ${this} 端点的距离 $startBetween , $endBetween")
    return startBetween < 30 || endBetween < 30
}

/**
 * Like `aroundNode`, but measures from the snapped point along the link, using its segment index
 * `offsetIdx`.
 */
fun IReadableLink.aroundNodeAlongLink(point: MatchPoint): Boolean {
    val startBetween = distanceAlongLinkFromStart(point.destPoint.point, point.offsetIdx)
    val endBetween = distanceAlongLinkFromEnd(point.destPoint.point, point.offsetIdx)
    logger.error("吸附点沿Link: ${this} 到端点的距离 $startBetween , $endBetween")
    return startBetween < 30 || endBetween < 30
}

/**
 * Feeds each match point to the link in list order, as update would one at a time.
 */
fun IWritableLink.updateAll(matchPoints: List<IMatchPoint>) {
    matchPoints.forEach { update(it) }
}

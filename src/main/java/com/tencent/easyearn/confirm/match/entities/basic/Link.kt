/*
 * Extension functions on IReadableLink measure distances along a link's polyline between two
 * positions, each given with the index of the line segment it lies on. distanceBetweenPoints sorts
 * the two indices and hands them to distanceAcrossLines, while distanceAlongLink keeps their order
 * and gives a signed result. distanceFromStart and distanceToEnd anchor one side at the link's
 * start point on segment 0 or its end point on the last segment, and isNearLink uses both to test
 * a match point against the 30 threshold.
 */
package com.tencent.easyearn.confirm.match.entities.basic

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IReadableLink
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * A link of the older matching code: its id and its shape points in order.
 */
data class Link(val id: String, val points: List<Point>)

/**
 * For i = 2 this sums the start point to the end of segment 0, the length of segment 1, and the
 * start of segment 2 to the point.
 */
fun IReadableLink.distanceFromStart(one: LatLng, i: Int): Double {
    return distanceBetweenPoints(startPoint, 0, one, i)
}

/**
 * The end point sits on the last segment, so a point on an earlier segment is measured forward to
 * the end.
 */
fun IReadableLink.distanceToEnd(one: LatLng, i: Int): Double {
    return distanceBetweenPoints(endPoint, lines.size - 1, one, i)
}

// 吸附点距Link任一端点不足30时视为靠近
fun IReadableLink.isNearLink(point: MatchPoint): Boolean {
    val distanceFromStart = distanceFromStart(point.destPoint.point, point.rank)
    val distanceToEnd = distanceToEnd(point.destPoint.point, point.rank)
    logger.error("吸附点沿Link: $this 到端点的距离 ${distanceFromStart} , $distanceToEnd")
    return distanceFromStart < 30 || distanceToEnd < 30
}

fun IReadableLink.distanceBetweenPoints(
    one: LatLng,
    oneIndex: Int,
    another: LatLng,
    anotherIndex: Int,
): Double {
    val distance: Double
    // On one segment the straight-line distance is used.
    if (oneIndex == anotherIndex) {
        distance = one.distanceBetween(another)
    } else if (oneIndex < anotherIndex) {
        distance = distanceAcrossLines(one, oneIndex, another, anotherIndex)
    } else {
        distance = distanceAcrossLines(another, anotherIndex, one, oneIndex)
    }

    return distance
}

private fun IReadableLink.distanceAcrossLines(
    from: LatLng,
    previousIndex: Int,
    to: LatLng,
    nextIndex: Int,
): Double {
    var distance = 0.0
    distance += from.distanceBetween(lines[previousIndex].endPoint)
    distance += to.distanceBetween(lines[nextIndex].startPoint)
    // The subList leaves out both end segments, so it is empty when the indices are adjacent;
    // indices 1 and 3 add only segment 2.
    for (line in lines.subList(previousIndex + 1, nextIndex)) {
        distance += line.length()
    }
    return distance
}

// 沿Link从first到second的有向距离,second在first之前时为负
fun IReadableLink.distanceAlongLink(
    first: LatLng,
    firstIndex: Int,
    second: LatLng,
    secondIndex: Int,
): Double {
    val length: Double
    // Differences of distances from the segment start, so the value is negative when second is
    // nearer the start.
    if (firstIndex == secondIndex) {
        length = second.distanceBetween(lines[firstIndex].startPoint) -
                first.distanceBetween(lines[firstIndex].startPoint)
    } else if (firstIndex < secondIndex) {
        length = distanceAcrossLines(first, firstIndex, second, secondIndex)
    } else {
        // Measured forward from second, then negated.
        length = -distanceAcrossLines(second, secondIndex, first, firstIndex)
    }
    return length
}

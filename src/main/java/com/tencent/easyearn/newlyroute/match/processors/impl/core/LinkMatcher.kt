/*
 * Matches each GPS track point to nearby road links and returns at most one scored candidate per
 * link. updatePkg must run first to load the links. process is then called once per track point,
 * in order, because each call keeps its result as the previous match. The next call uses that
 * previous match to measure travel distance and to keep a link's candidate moving forward along
 * it. For each link, the nearest acceptable segment projection is chosen and then weighted by
 * heading difference, projection distance, travel direction and completion.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.newlyroute.match.entities.MatchPoint
import com.tencent.easyearn.newlyroute.match.entities.basic.GpsPoint
import com.tencent.easyearn.newlyroute.match.entities.basic.Rect
import com.tencent.easyearn.newlyroute.match.entities.basic.distanceAlongLinkFromStart
import com.tencent.easyearn.newlyroute.match.entities.basic.distanceAlongLinkWithDirection
import com.tencent.easyearn.newlyroute.match.logger
import com.tencent.easyearn.newlyroute.match.processors.MatchContext
import com.tencent.easyearn.newlyroute.match.utils.ext.distanceBetween
import com.tencent.easyearn.newlyroute.match.utils.ext.getGpsPoint
import com.tencent.easyearn.newlyroute.match.utils.math.GeoMath
import kotlin.math.cos
import kotlin.math.max

class LinkMatcher {

    /**
     * Replaced wholesale by updatePkg and emptied by destroy; process walks it on every call.
     */
    private val links = mutableListOf<IWritableLink>()

    // 上一个GPS点的匹配结果
    private var lastMatchCandidates: MatchCandidates? = null
    /**
     * Assigned at the start of each process call; calcGpsProjectDistance reads its distance, so it
     * must only run from inside process.
     */
    private lateinit var currentCandidates: MatchCandidates

    /**
     * Bounding box of every point of every segment of the loaded links, rebuilt on each updatePkg.
     */
    private val rect = Rect()

    /**
     * lastMatchCandidates is kept across a reload, so the next point still looks for previous
     * matches by link id.
     */
    fun updatePkg(newLinks: List<IWritableLink>) {
        links.clear()
        links.addAll(newLinks)
        refreshRect()
    }

    fun noneTaskLink(): Boolean {
        // true when no link is of the task type (type == 1)
        return links.all { it.type != 1 }
    }

    fun process(matchContext: MatchContext): MatchCandidates {
        currentCandidates = MatchCandidates(matchContext.trackPoint)
        val currentPoint = matchContext.trackPoint.getGpsPoint()

        // currentCandidates distance
        lastMatchCandidates?.let {
            // Only assigned when a previous result exists, so the first point keeps the default
            // distance.
            currentCandidates.distanceFromLastPoint =
                distanceBetween(currentCandidates.trackPoint, it.trackPoint)
        }

        // candidate match list
        logger.error("正常匹配 $currentPoint")
        // Links without segments or with no segment passing the filters are dropped, so each link
        // adds at most one MatchPoint.
        links
            .asSequence()
            .filter { it.isNeedMatch }
            .mapNotNull { calcMatchRoadLink(currentPoint, it) }
            .forEach {
                currentCandidates.add(it)
            }
        return currentCandidates.also {
            // Kept so the next call can find this link's previous match and the travel distance.
            lastMatchCandidates = it
        }
    }

    /**
     * Only the links are emptied; the previous match and rect stay as they were.
     */
    fun destroy() {
        links.clear()
    }

    private fun refreshRect() {
        rect.reset()
        links.asSequence()
            .flatMap { it.readableLines.asSequence() }
            .flatMap { it.latLngs.asSequence() }
            .forEach { rect.fitIn(it) }
        rect.expand(.001)
    }

    private fun calcMatchRoadLink(gpsPoint: GpsPoint, link: IWritableLink): MatchPoint? {
        return if (link.readableLines.isEmpty()) null
        else {
            calcGpsProjectDistance(gpsPoint, link)
        }
    }

    private fun calcGpsProjectDistance(
        gpsPoint: GpsPoint,
        link: IWritableLink
    ): MatchPoint? {
        // This link's match for the previous point, if any; it switches the ordering below to
        // forward-distance filtering.
        val lastMatchPoint =
            lastMatchCandidates?.firstOrNull { it.linkId == link.id }
        val result = link
            .readableLines
            .asSequence()
            .mapIndexed { index, linkSegment ->
                index to GeoMath.calcPointToSegmentDist(
                    gpsPoint.point,
                    linkSegment.startPoint,
                    linkSegment.endPoint
                )
            }
            .sortedBy { it.second.projectDistance }
            .filter {
                // A projection is kept if it is under 30 away and either lands on the segment or,
                // for an inner segment, overshoots by less than 15. For example, a point past the
                // end of the last segment is dropped however close it is.
                it.second.projectDistance < 30
                        && (
                        (it.second.projectType == ProjectType.ON)
                                || (it.first != 0
                                && it.first != link.readableLines.size - 1
                                && it.second.offset < 15)
                        )
            }
            .let { sequence ->
                if (lastMatchPoint == null) {
                    // 取同一条link距离距离最小的点
                    if (link.state == 0) {
                        // Orders the survivors by distance from the link start, so the earliest
                        // position along the link wins rather than the nearest.
                        sequence
                            .map { i -> link.distanceAlongLinkFromStart(i.second.destPos, i.first) to i }
                            .sortedBy { it.first }
                            .map { it.second }
                    } else {
                        sequence
                    }
                } else {
                    // Keeps projections between -5 and 30 along the link from the last matched
                    // position. Small backward jitter passes, but reversals and long jumps do not,
                    // and the nearest survivor wins.
                    sequence
                        .map {
                            link.distanceAlongLinkWithDirection(
                                lastMatchPoint.destPoint.point,
                                lastMatchPoint.offsetIdx,
                                it.second.destPos,
                                it.first
                            ) to it
                        }.filter { it.first > -5.0 && it.first < 30.0 }
                        .map { it.second }
                }
            }
            .firstOrNull() ?: return null

        return MatchPoint(link, gpsPoint, gpsPoint).apply {
            destPoint = GpsPoint(
                result.second.destPos,
                gpsPoint.speed,
                gpsPoint.angle,
                gpsPoint.precision,
                gpsPoint.vPrecision
            )
            offsetIdx = result.first
            prjDist = result.second.projectDistance
            // The segment's heading replaces the GPS heading copied above, so diffAngle compares
            // the road direction with the reported heading.
            destPoint.angle = GeoMath.calcVectorAngle(
                link.readableLines[offsetIdx].startPoint,
                link.readableLines[offsetIdx].endPoint
            )
            diffAngle = GeoMath.calcAngleDiff(destPoint.angle, originPoint.angle)

            // lineDiffAngle, the angle between the previous-to-current travel vector and the
            // segment, is only computed once the point has moved more than 3.
            if (currentCandidates.distanceFromLastPoint > 3F) {
                lineDiffAngle = GeoMath.calcAngleDiff(
                    GeoMath.calcVectorAngle(
                        lastMatchCandidates!!.trackPoint.getGpsPoint().point,
                        originPoint.point
                    ),
                    destPoint.angle
                )
            }
            // trailing factors whose max speed is above the current speed; the first one is used
            val fl = weightFactorTable.first()
            val speedCondition = originPoint.speed
            // Example: maxSpeeds 10, 20, 40 with speed 15 give tIndex 0, so the table becomes the
            // 20 and 40 entries. tIndex is then reset to pick the 20 entry.
            var tIndex = fl.indexOfLast { it.maxSpeed <= speedCondition }
            val weightTable = if (tIndex < 0) fl.toList() else fl.subList(tIndex + 1, fl.size)
                .toList()
            tIndex = 0
            // Because cos(180 - a) equals -cos(a), each angle term is factor times (1 - cos a): 0
            // when aligned, the factor at 90 degrees and twice the factor when opposite. The
            // distance term is factor times (prjDist - 7) / 50, e.g. 0.2 times the factor at 17,
            // and is clamped to 0 below 7.
            weightValue = (max(
                0.0,
                weightTable[tIndex].gpsDiffAngleFactor * (1 + cos(GeoMath.PI_PER_DEGREE * (180 - diffAngle)))
            )
                    + max(
                0.0,
                weightTable[tIndex].projectDistanceFactor * ((prjDist - 7) / DISTANCE_STANDARDIZE_FACTOR)
            )
                    + max(
                0.0,
                weightTable[tIndex].gpsLineDiffAngleFactor * (1 + cos(GeoMath.PI_PER_DEGREE * (180 - lineDiffAngle)))
            )
                    + if (link.isCompleted) {
                // Completed links always get a fixed 0.2 added.
                0.2
            } else {
                0.0
            })
            // Scales GPS precision by the projection-distance factor, e.g. precision 10 gives the
            // factor times 0.2.
            weightOffset = max(
                0.0,
                weightTable[tIndex].projectDistanceFactor * originPoint.precision / DISTANCE_STANDARDIZE_FACTOR
            )
        }
    }

    companion object {
        private const val DISTANCE_GPS_OFFSET = 30
        /**
         * Divisor applied to projection distance and precision in the weights.
         */
        private const val DISTANCE_STANDARDIZE_FACTOR = 50
    }
}

/*
 * Matches each GPS track point onto the current links and returns the scored candidates. setLinks
 * loads the links. Each match call then projects the point onto every segment of every link, keeps
 * at most one projection per link and builds a weighted MatchPoint from it. The previous call's
 * candidates are kept, so a link matched before only accepts projections just ahead of its earlier
 * match, and the heading from the previous track point feeds the score.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

import com.tencent.easyearn.confirm.collect.datasource.pkg.data.IWritableLink
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.entities.basic.Rect
import com.tencent.easyearn.confirm.match.entities.basic.distanceAlongLink
import com.tencent.easyearn.confirm.match.entities.basic.distanceFromStart
import com.tencent.easyearn.confirm.match.logger
import com.tencent.easyearn.confirm.match.processors.MatchContext
import com.tencent.easyearn.confirm.match.utils.ext.distanceBetween
import com.tencent.easyearn.confirm.match.utils.ext.toGpsPoint
import com.tencent.easyearn.confirm.match.utils.math.GeoMath
import kotlin.math.cos
import kotlin.math.max

class LinkMatcher() {

    companion object {

    }

    private val links = mutableListOf<IWritableLink>()
    private val bounds = Rect()
    /**
     * Set at the start of each match call and read by projectToLink, so projection must only run
     * from inside match.
     */
    private lateinit var currentCandidates: MatchCandidates
    /**
     * Candidates of the previous match call, null before the first one.
     */
    private var lastCandidates: MatchCandidates? = null


    private fun matchOnLink(point: GpsPoint, link: IWritableLink): MatchPoint? {
        if (link.lines.isEmpty()) return null
        return projectToLink(point, link)
    }

    private fun projectToLink(point: GpsPoint, link: IWritableLink): MatchPoint? {
        // A candidate from the previous point on this same link switches to the continuity rule in
        // the else branch.
        val lastMatch = lastCandidates?.find { it.linkId == link.linkId }
        val projectionPair = if (lastMatch == null) {
            // Every segment is projected and sorted nearest first. A projection is kept if its
            // distance is under 30 and it falls ON the segment, or if the segment is interior
            // (neither first nor last) with offset under 15.
            link.lines.asSequence().mapIndexed { index, line ->
                index to GeoMath.projectPoint(point.point, line.startPoint, line.endPoint)
            }.sortedBy {
                it.second.projectDistance
            }.filter {
                (it.second.projectDistance < 30) && (it.second.projectType == ProjectType.ON ||
                        (it.first != 0 && it.first != link.lines.size - 1 && it.second.offset < 15))
            }.let {
                // For kind 0 the survivors are reordered by distance from the link start, so the
                // earliest qualifying segment wins over the nearest one.
                if (link.kind == 0) (it.map {
                    val l = link.distanceFromStart(it.second.destPos, it.first)
                    l to it
                }.sortedBy { it.first }.map { it.second }) else it
            }
        } else {
            link.lines.asSequence().mapIndexed { index, line ->
                index to GeoMath.projectPoint(point.point, line.startPoint, line.endPoint)
            }.sortedBy {
                it.second.projectDistance
            }.filter {
                (it.second.projectDistance < 30) && (it.second.projectType == ProjectType.ON ||
                        (it.first != 0 && it.first != link.lines.size - 1 && it.second.offset < 15))
            }.map {
                // Distance along the link from the previous match to this projection; only values
                // above -5 and below 30 pass, so the match moves forward but barely back, with
                // nearest-first order kept.
                link.distanceAlongLink(
                    lastMatch.destPoint.point, lastMatch.rank,
                    it.second.destPos, it.first
                ) to it
            }.filter {
                it.first > -5 && it.first < 30
            }.map { it.second }

        }.firstOrNull() ?: return null
        val matchPoint = MatchPoint(link, point, point).apply {
            destPoint = GpsPoint(
                projectionPair.second.destPos, point.speed,
                point.angle, point.precision, point.vPrecision
            )
            rank = projectionPair.first
            prjDist = projectionPair.second.projectDistance
            destPoint.angle =
                GeoMath.bearing(link.lines[rank].startPoint, link.lines[rank].endPoint)
            diffAngle =
                GeoMath.circularDiff(destPoint.angle, originPoint.angle)
            // distanceFromLastPoint stays 0.0 when there was no previous call, so passing this
            // check implies lastCandidates is set.
            if (currentCandidates.distanceFromLastPoint > 3) {
                lineDiffAngle =
                    GeoMath.circularDiff(
                        GeoMath.bearing(
                            lastCandidates!!.trackPoint.toGpsPoint().point, originPoint.point
                        ),
                        destPoint.angle
                    )
            }
        }
        // Use the trailing factor rows whose speed limit is above the current speed
        with(weightFactorTable.last().takeLastWhile {
            // takeLastWhile keeps the trailing rows whose maxSpeed is above the speed, and the
            // first of them is the row for this speed; if even the final row is too slow, the
            // final row is used.
            it.maxSpeed > matchPoint.originPoint.speed
        }.firstOrNull() ?: weightFactorTable.last().last()) {
            // Lower means closer. With diffAngle 0 the first term is cos(180°)+1 = 0, and with 180
            // it is twice the factor. A prjDist of 7 or less adds nothing, while 57 adds one full
            // factor. An already matched link adds 0.2.
            matchPoint.weightValue =
                max(
                    0.0,
                    gpsDiffAngleFactor * (cos(GeoMath.DEG_TO_RAD * (180 - matchPoint.diffAngle)) + 1)
                ) +
                        max(
                            0.0,
                            projectDistanceFactor * ((matchPoint.prjDist - 7) / 50)
                        ) +
                        max(
                            0.0,
                            gpsLineDiffAngleFactor * (cos(GeoMath.DEG_TO_RAD * (180 - matchPoint.lineDiffAngle)) + 1)
                        ) +
                        if (link.isMatched) 0.2 else 0.0
            matchPoint.offset = max(
                0.0,
                projectDistanceFactor * matchPoint.originPoint.precision / 50
            )
        }
        return matchPoint
    }

    private fun updateBounds() {
        bounds.reset()
        // Bounds grow to cover every point of every line of all links, then are expanded by 0.001.
        links.flatMap { it.lines.flatMap { it.points } }.forEach {
            bounds.include(it)
        }
        bounds.expand(0.001)
    }

    fun match(matchContext: MatchContext): MatchCandidates {
        currentCandidates = MatchCandidates(matchContext.trackPoint)
        val trackPoint = matchContext.trackPoint.toGpsPoint()

        // Distance to the previous track point; projectToLink compares it against 3.
        lastCandidates?.run {
            currentCandidates.distanceFromLastPoint =
                distanceBetween(currentCandidates.trackPoint, lastCandidates!!.trackPoint)
        }
        logger.error("正常匹配 $trackPoint")
        links.forEach { link ->
            matchOnLink(trackPoint, link)?.let { match ->
                currentCandidates.add(match)
            }
        }
        // Stored only after all links are scanned, so projectToLink compares against the previous
        // point, not the one being matched.
        this.lastCandidates = currentCandidates
        return currentCandidates
    }

    fun clearLinks() = links.clear()
    fun setLinks(newLinks: List<IWritableLink>) {
        this.links.clear()
        this.links.addAll(newLinks)
        updateBounds()
    }


}

/*
 * Matches a GPS fix against the road links of the loaded package and scores each candidate.
 * loadPackage replaces the links and rebuilds a bounding box around their points. match projects
 * the fix onto every link and gathers one MatchPoint per link with an on-segment projection.
 * Scoring reads the previously stored fix, which is updated only after all links are matched, so
 * results depend on the order of match calls. clear empties the links but leaves the box and the
 * stored fix unchanged.
 */
package com.tencent.easyearn.confirm.match.processors.impl.calculators

import com.tencent.easyearn.confirm.match.entities.MatchCandidates
import com.tencent.easyearn.confirm.match.entities.MatchPoint
import com.tencent.easyearn.confirm.match.entities.ProjectType
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.easyearn.confirm.match.entities.basic.Link
import com.tencent.easyearn.confirm.match.entities.basic.Package
import com.tencent.easyearn.confirm.match.entities.basic.Rect
import com.tencent.easyearn.confirm.match.entities.weightTable
import com.tencent.easyearn.confirm.match.utils.math.GeoMath
import kotlin.math.cos
import kotlin.math.max

class NewMatchSDK : IMatchSDK {

    private val links = mutableListOf<Link>()

    /**
     * Box around every point of every loaded link, then expanded with 0.001 on each refresh.
     */
    private val boundingRect = Rect()

    companion object {

        const val REDUNDANCE_ANGLE = 180

        const val MIN_MATCH_SPEED = 7

        const val MAX_BASIC_SPEED = 50

        const val MIN_UPDATE_MOVE_DISTANCE = 1
    }

    /**
     * Previous fix, used for the bearing of travel; null until the first match call.
     */
    private var lastGpsPoint: GpsPoint? = null

    /**
     * Match link
     *
     * @param point GpsPoint
     * @param link Link
     * @return MatchPoint?
     */
    private fun matchLink(
            point: GpsPoint,
            link: Link
    ): MatchPoint? {
        // A link with no points gives no candidate, and one with a single point gives an empty
        // segment range, so it also yields null.
        return if (link.points.isEmpty()) {
            null
        } else {
            // For n points, segments 0 to n-2 are tried; only ON projections count, and the one
            // with the smallest projectDistance wins, with its segment index kept as linkIndex.
            projectOntoLink(point, link)
        }
    }

    /**
     * Project GpsPoint on Link
     *
     * @param point GpsPoint
     * @param link Link
     */
    private fun projectOntoLink(
            point: GpsPoint,
            link: Link
    ) = (0 until link.points.size - 1)
            .asSequence()

            // Project Points onto Segments
            .map { linkIndex ->
                linkIndex to GeoMath.projectOntoSegment(
                        point.location,
                        link.points[linkIndex],
                        link.points[linkIndex + 1]
                )
            }

            // Remove dumb points
            .filter { (_, project) ->
                project.projectType == ProjectType.ON
            }

            // Sort by projectDistance
            .sortedBy { (_, project) ->
                project.projectDistance
            }

            // Get the nearest point
            .firstOrNull()

            // Project nearest point onto link
            ?.let { (linkIndex, project) ->
                MatchPoint(
                        link.id,
                        point,
                        point
                ).also { info ->
                    // Set project position
                    info.projectedGps = point.copy(
                            location = project.destPos
                    )

                    // Set match link index
                    info.linkIndex = linkIndex

                    // Update project distance
                    info.projectDistance = project.projectDistance

                    // Update line bearing
                    info.lineInfo.bearing = GeoMath.bearing(
                            link.points[info.linkIndex],
                            link.points[info.linkIndex + 1]
                    )

                    // Update difference between gps bearing and link bearing
                    info.gpsLineDiffAngle = GeoMath.angleDiff(
                            info.lineInfo.bearing,
                            info.gps.bearing
                    )

                    // Update moving difference between gps bearing and link bearing
                    lastGpsPoint?.let { lastGpsPoint ->
                        if (GeoMath.distance(point.location, lastGpsPoint.location) > 3) {
                            // Set only when the fix moved more than 3 from the stored fix, so
                            // jitter leaves gpsMoveDiffAngle at its default; it compares the
                            // travel bearing with the segment bearing.
                            info.gpsMoveDiffAngle = GeoMath.angleDiff(
                                    GeoMath.bearing(
                                            lastGpsPoint.location,
                                            info.gps.location
                                    ),
                                    info.lineInfo.bearing
                            )
                        }
                    }

                    // Select proper weight table
                    val weightList = weightTable.first()
                            .takeLastWhile { matchSegment ->
                                when {
                                    // takeLastWhile keeps the trailing run of entries whose
                                    // maxSpeed exceeds the speed; with bounds 10, 30, 60 in that
                                    // order and speed 20, it keeps 30 and 60.
                                    matchSegment.maxSpeed > info.gps.speed -> true
                                    else -> false
                                }
                            }
                    // The first of that run is chosen, which is 30 in the example; if even the
                    // last maxSpeed is not above the speed, the run is empty and first() throws
                    // NoSuchElementException. Each angle term 1 + cos(180° − diff) is 0 at diff 0
                    // and 2 at diff 180. The speed term is clamped to 0 below MIN_MATCH_SPEED.
                    val selectedTable = weightList.first()

                    // Calculate scores
                    info.score = max(0.0, selectedTable.gpsDiffAngleFactor * (1 + cos(GeoMath.degToRad * (REDUNDANCE_ANGLE - info.gpsDiffAngle)))) +
                            max(0.0, selectedTable.projectDistanceFactor * ((info.speed - MIN_MATCH_SPEED) / MAX_BASIC_SPEED)) +
                            max(0.0, selectedTable.gpsLineDiffAngleFactor * (1 + cos(GeoMath.degToRad * (REDUNDANCE_ANGLE - info.gpsMoveDiffAngle))))
                    // Distance score
                    info.distanceScore = max(0.0, selectedTable.projectDistanceFactor * info.gps.accuracy / MAX_BASIC_SPEED)
                }
    }

    /**
     * On every package changed
     */
    private fun refreshRect() {
        // Reset first so the new box does not keep the previous package's points.
        boundingRect.reset()
        links.asSequence()
                .flatMap { it.points.asSequence() }
                .forEach { boundingRect.include(it) }
        boundingRect.expand(0.001)
    }

    /**
     * Update last gpsPoint
     *
     * @param gpsPoint GpsPoint
     */
    private fun updateLastPoint(gpsPoint: GpsPoint) {
        // The first fix is stored unconditionally; later fixes replace it only after moving more
        // than MIN_UPDATE_MOVE_DISTANCE from it, so the reference holds through small drift.
        lastGpsPoint?.let { lastGpsPoint ->
            if (GeoMath.distance(gpsPoint.location, lastGpsPoint.location) > MIN_UPDATE_MOVE_DISTANCE) {
                this.lastGpsPoint = gpsPoint
            }
        } ?: run {
            lastGpsPoint = gpsPoint
        }
    }

    /**
     * Match available package
     *
     * @param gpsPoint GpsPoint
     * @return Context of gpsPoint
     */
    override fun match(gpsPoint: GpsPoint): MatchCandidates {
        val candidates = MatchCandidates()
        // Each link yields at most one MatchPoint, so empty candidates mean no link had an ON
        // projection.
        links.map { link -> matchLink(gpsPoint, link) }
                .filterNotNull()
                .forEach { item -> candidates.add(item) }
        // Runs after matching, so the scoring above compared this fix with the previous one, not
        // with itself.
        updateLastPoint(gpsPoint)
        return candidates
    }

    /**
     * Clear loaded packages
     */
    override fun clear() {
        links.clear()
    }

    /**
     * Load package for matching
     *
     * @param pkg Package
     */
    override fun loadPackage(pkg: Package) {
        // Clearing before addAll replaces the links instead of appending, and refreshRect must
        // follow so the box fits the new links.
        links.clear()
        links.addAll(pkg.links)
        refreshRect()
    }
}

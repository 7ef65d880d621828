/*
 * Converts confirm's track points into map coordinates and matcher GPS points, and measures
 * distances between them. Every distance helper goes through toLatLng and
 * DistanceUtils.getDistance, so all of them return the same value for the same pair of points.
 */
package com.tencent.easyearn.confirm.match.utils.ext

import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Location helpers of the matching module on confirm's own track point, after newlyroute's
 * LocationExt (which serves newlyroute's ITrackPoint); distances in metres by DistanceUtils.
 */
fun ITrackPoint.toLatLng() = LatLng(latitude, longitude)

/**
 * Speed and accuracy are passed through unchanged, and bearing is widened to Double for GpsPoint.
 */
fun ITrackPoint.toGpsPoint() = GpsPoint(toLatLng(), speed, bearing.toDouble(), accuracy)

/**
 * Distance is measured on latitude and longitude only; speed, bearing and accuracy play no part.
 */
infix fun ITrackPoint.distanceBetween(other: ITrackPoint) =
    DistanceUtils.getDistance(this.toLatLng(), other.toLatLng())

/**
 * The distanceBetween extension above compiles to a static method with the same two ITrackPoint
 * parameters, so this one needs its own JVM name to avoid a clash; distanceOfTrackPoints below
 * does the same for distance.
 */
@JvmName("distanceBetweenTrackPoints")
fun distanceBetween(from: ITrackPoint, to: ITrackPoint) = DistanceUtils.getDistance(from.toLatLng(), to.toLatLng())

infix fun LatLng.distance(other: LatLng) = DistanceUtils.getDistance(this, other)

infix fun ITrackPoint.distance(other: ITrackPoint) = DistanceUtils.getDistance(this.toLatLng(), other.toLatLng())

@JvmName("distanceOfTrackPoints")
fun distance(from: ITrackPoint, to: ITrackPoint) = DistanceUtils.getDistance(from.toLatLng(), to.toLatLng())

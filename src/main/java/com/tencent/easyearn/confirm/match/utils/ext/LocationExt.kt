package com.tencent.easyearn.confirm.match.utils.ext

import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.confirm.collect.datasource.tracks.ITrackPoint
import com.tencent.easyearn.confirm.match.entities.basic.GpsPoint
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * Position helpers of the matching module: conversions of track points and distances in metres.
 */
fun ITrackPoint.toLatLng() = LatLng(latitude, longitude)

/**
 * The track point as the matcher's GPS input: position, speed, bearing and accuracy.
 */
fun ITrackPoint.toGpsPoint() = GpsPoint(toLatLng(), speed, bearing.toDouble(), accuracy)

/**
 * The track point as the origin of a match point (its GPS form), as new-link matching uses it.
 */
val ITrackPoint.trackIndexOf: GpsPoint
    get() = toGpsPoint()

infix fun LatLng.distance(other: LatLng): Double = DistanceUtils.getDistance(this, other)

infix fun ITrackPoint.distance(other: ITrackPoint): Double = toLatLng().distance(other.toLatLng())

infix fun LatLng.distanceBetween(other: LatLng): Double = distance(other)

infix fun ITrackPoint.distanceBetween(other: ITrackPoint): Double = distance(other)

@JvmName("distanceOfLatLngs")
fun distance(from: LatLng, to: LatLng): Double = from.distance(to)

@JvmName("distanceOfTrackPoints")
fun distance(from: ITrackPoint, to: ITrackPoint): Double = from.distance(to)

@JvmName("distanceBetweenLatLngs")
fun distanceBetween(from: LatLng, to: LatLng): Double = from.distance(to)

@JvmName("distanceBetweenTrackPoints")
fun distanceBetween(from: ITrackPoint, to: ITrackPoint): Double = from.distance(to)

package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect

/**
 * A plane vector (or point) for the projection maths of [StreetPoint]: x holds the longitude and
 * y the latitude.
 */
data class Point(val x: Double, val y: Double)

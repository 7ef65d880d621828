package com.tencent.easyearn.walk.entity

/**
 * A position in the walk map-list request (box corners and user location); sent as JSON with the
 * keys x and y, in the order the caller builds it (latitude first for the box corners).
 */
data class Point(val x: Double, val y: Double)

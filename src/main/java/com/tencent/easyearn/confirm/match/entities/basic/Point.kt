package com.tencent.easyearn.confirm.match.entities.basic

/**
 * A plain coordinate (latitude, longitude in degrees) of the older matching code's links.
 */
data class Point(val latitude: Double, val longitude: Double)

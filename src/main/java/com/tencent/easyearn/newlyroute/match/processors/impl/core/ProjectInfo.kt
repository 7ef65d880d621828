/*
 * Holds one projection result: original and projected positions, projectDistance, whether the
 * projection lands ON, BEFORE or AFTER the link, and an offset.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.core

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class ProjectInfo(
    val originalPos: LatLng,
    val destPos: LatLng,
    val projectDistance: Double,
    val projectType: ProjectType = ProjectType.ON,  // 投影是在link上，或者link两侧
    val offset: Double = 0.0
)

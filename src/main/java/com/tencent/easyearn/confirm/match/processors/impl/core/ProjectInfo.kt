/*
 * Result of projecting originalPos onto a link: destPos, its distance, a ProjectType and an
 * offset.
 */
package com.tencent.easyearn.confirm.match.processors.impl.core

import com.tencent.tencentmap.mapsdk.maps.model.LatLng

data class ProjectInfo(
    private val originalPos: LatLng,
    val destPos: LatLng,
    val projectDistance: Double,
    val projectType: ProjectType,
    val offset: Double
)

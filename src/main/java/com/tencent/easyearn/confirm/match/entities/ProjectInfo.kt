/*
 * Result of projecting a point onto a line: both points, distance, ProjectType.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.match.entities.basic.Point

data class ProjectInfo(
        val originalPos: Point,
        val destPos: Point,
        val projectDistance: Double,
        val projectType: ProjectType)

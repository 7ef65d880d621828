/*
 * Maps each per-point PointStatus to the global MatchStatus that MatchStatusProcessor compares
 * against and switches to; OUT and OUT_IN_PADDING both map to OUT.
 */
package com.tencent.easyearn.confirm.match.processors.impl.status

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

val statusMap = mapOf(
        PointStatus.LOW_SPEED to MatchStatus.PARKED,

        PointStatus.IN_NEW to MatchStatus.NEW,
        PointStatus.NO_MATCH to MatchStatus.MAYBE_NEW,

        PointStatus.IN_ROAD to MatchStatus.YAW,
        PointStatus.IN_TASK to MatchStatus.TASK,
        PointStatus.OUT to MatchStatus.OUT,
        PointStatus.OUT_IN_PADDING to MatchStatus.OUT
)

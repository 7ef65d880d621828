/*
 * Maps point statuses onto global match statuses: both OUT and OUT_IN_PADDING mean OUT, IN_ROAD
 * means YAW, and NO_MATCH has no entry.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus
import com.tencent.easyearn.confirm.match.entities.MatchStatus

val statusMap = mapOf(
    Pair(PointStatus.LOW_SPEED, MatchStatus.PARKED),
    Pair(PointStatus.IN_NEW, MatchStatus.NEW),
    Pair(PointStatus.IN_ROAD, MatchStatus.YAW),
    Pair(PointStatus.IN_TASK, MatchStatus.TASK),
    Pair(PointStatus.OUT, MatchStatus.OUT),
    Pair(PointStatus.OUT_IN_PADDING, MatchStatus.OUT),
)

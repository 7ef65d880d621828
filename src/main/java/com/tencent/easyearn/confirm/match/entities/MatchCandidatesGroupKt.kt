/*
 * Scores a candidate as 1.5 minus its weightValue, so a lower weightValue ranks higher.
 */
@file:JvmName("MatchCandidatesGroupKt")

package com.tencent.easyearn.confirm.match.entities

fun weightOf(point: MatchPoint): Double {
    return distanceWeight(point)
}

private fun distanceWeight(point: MatchPoint): Double {
    return 1.5 - point.weightValue
}

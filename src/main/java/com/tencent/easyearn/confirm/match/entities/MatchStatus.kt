/*
 * Enumerates the states a MatchContext's mutable status field can hold.
 */
package com.tencent.easyearn.confirm.match.entities

enum class MatchStatus {
    OUT, TASK, YAW, NEW, PARKED
}

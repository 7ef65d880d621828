/*
 * A DynamicSortedList of MatchPoint whose toString puts each point on its own line.
 */
package com.tencent.easyearn.confirm.match.entities

import com.tencent.easyearn.confirm.match.utils.collections.DynamicSortedList

class MatchCandidates : DynamicSortedList<MatchPoint>() {

    override fun toString(): String {
        return joinToString(separator = "\n", prefix = "\n", postfix = "\n")
    }
}

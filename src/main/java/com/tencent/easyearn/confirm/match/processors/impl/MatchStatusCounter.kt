/*
 * Counts consecutive repeats of the same PointStatus and reports when one has been seen three
 * times in a row.
 */
package com.tencent.easyearn.confirm.match.processors.impl

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

internal class MatchStatusCounter {

    private var lastStatus: PointStatus? = null
    private var count = 0

    fun reset() {
        count = 0
        lastStatus = null
    }

    /**
     * @param pointStatus 算法返回的最原始的 pointStatus
     * @return pointStatus 是否具备改变全局状态的条件
     */
    fun recordStatus(pointStatus: PointStatus): Boolean {
        // A different status restarts the count at 1. True comes only on exactly the third repeat,
        // so A,A,A gives true and a fourth A gives false.
        if (lastStatus == pointStatus) {
            count++
        } else {
            count = 1
            lastStatus = pointStatus
        }
        return count == 3
    }
}

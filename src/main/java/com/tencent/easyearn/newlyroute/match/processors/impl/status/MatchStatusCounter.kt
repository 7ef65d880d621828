/*
 * Counts consecutive identical point statuses. applyStatus returns true only on the call where the
 * run reaches MAX_DECISION_COUNT, and a different status restarts the run at 1.
 */
package com.tencent.easyearn.newlyroute.match.processors.impl.status

internal class MatchStatusCounter {
    private var count: Int = 0
    private var status: PointStatus? = null

    /**
     * return true 表示结果准确，可以根据 [pointStatus] 的结果去修改全局状态了
     */
    fun applyStatus(pointStatus: PointStatus): Boolean {
        if (this.status == pointStatus) {
            count += 1
        } else {
            count = 1
            this.status = pointStatus
        }
        // With a count of 3, the sequence A, A, A returns true on the third call; a fourth A
        // returns false because the count is then 4.
        return count == MAX_DECISION_COUNT
    }

    fun reset() {
        count = 0
        this.status = null
    }

}

/*
 * Debounces status changes by counting how many times in a row the same PointStatus is recorded.
 */
package com.tencent.easyearn.confirm.match.processors.impl.status

import com.tencent.easyearn.confirm.collect.process.msg.PointStatus

internal class MatchStatusCounter {
    private var lastStatus: PointStatus? = null
    private var count: Int = 0


    fun reset() {
        count = 0
        lastStatus = null
    }

    /**
     * For IN_ROAD, IN_ROAD, IN_ROAD, only the third call returns true. A fourth IN_ROAD makes the
     * count 4 and returns false, and any different status restarts the count at 1.
     */
    fun recordStatus(pointStatus: PointStatus): Boolean {
        if (lastStatus == pointStatus) // 由同一种状态连续判定为三次，才触发状态跳转
            ++count
        else {
            count = 1 // 变为自己的第一次
            lastStatus = pointStatus // 将目前状态记录下来
        }

        return count == 3 // 当自己的第三次出现时，才应该改变状态
    }

}

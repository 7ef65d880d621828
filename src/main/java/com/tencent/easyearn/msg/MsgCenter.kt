/*
 * Integer constants 0, 1 and 2 that distinguish three message centers.
 */
package com.tencent.easyearn.msg

object MsgCenter {
    const val MSG_CENTER = 0
    const val RECRUIT_CENTER = 1
    const val EVENT_CENTER = 2
}

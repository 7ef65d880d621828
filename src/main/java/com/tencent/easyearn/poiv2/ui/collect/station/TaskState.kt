/*
 * Maps whether a line needs collecting to its integer code, 1 or 0.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * 一个线路是否需要采集
 */
enum class TaskState(val value: Int) {
    NEED_COLLECT(1),
    NO_NEED_COLLECT(0),
}

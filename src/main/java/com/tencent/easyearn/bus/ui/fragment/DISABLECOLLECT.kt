/*
 * Maps each constant to an integer code, 0 through 4, with INVALID as -1.
 */
package com.tencent.easyearn.bus.ui.fragment

enum class DISABLECOLLECT(val value: Int) {
    LINES_DISABLE(0),
    LINE_DISMISS(1),
    LINE_CANNOT_COLLECT(2),
    LINE_NOT_HERE(3),
    OTHERS(4),
    INVALID(-1)

}

/*
 * Collection states with integer values; the ordinal and value differ, e.g. VALID is ordinal 0 but
 * value 1.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

/**
 * 采集状态
 */
enum class CollectState(val value: Int) {
    VALID(1),
    INVALID(0),
    NEW(2);
}

/*
 * Pairs each audit outcome with its integer status value.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

enum class AuditStatus(val status: Int) {
    SUCCESS(1),
    FAILED(2)
}

/*
 * Immutable record of four fields; data-class equality compares all four.
 */
package com.tencent.easyearn.poiv2.network.service

data class TrackAddInfo(
    val group: Int,
    val info_id: String,
    val tag: String,
    val priority: Int
)

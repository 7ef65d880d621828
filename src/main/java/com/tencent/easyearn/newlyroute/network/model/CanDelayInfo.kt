package com.tencent.easyearn.newlyroute.network.model

/**
 * 申请延迟返回
 *
 */
class CanDelayInfo(
        val currentTime: Int,
        val canDelay: Boolean,
        val desc: String
)

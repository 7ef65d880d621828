package com.tencent.easyearn.newlyroute.network.model

/**
 * 一组的信息
 *
 */
class GroupInfo(
        val trackUrl: String,
        val trackId: Long
)

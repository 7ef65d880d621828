package com.tencent.easyearn.msg.detail

/**
 * 消息详情返回 bean
 */
data class MsgDetailResponse(

    val msg: String,
    val state: Int,
    val data: MsgDetailData
)

package com.tencent.easyearn.msg.detail

/**
 * 消息状态返回 bean
 */
data class MsgState(

    val msg: String,
    val state: Int,
    val data: String
)

package com.tencent.easyearn.logic.push.model

import com.google.gson.annotations.SerializedName

/**
 * 消息跳转页面的参数部分
 */
data class MsgPageParams(
    /*消息 ID*/
    @SerializedName("message_id")
    val messageId: String?,
)

package com.tencent.easyearn.common.logic.data

import com.google.gson.annotations.SerializedName

/**
 * 协议数据类
 */
data class HistoryProtocol(
    @SerializedName("policy_name")
    val protocolName: String,
    @SerializedName("policy_url")
    val protocolUrl: String
)

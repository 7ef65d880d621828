/*
 * One banner message as parsed by Gson from the JSON field names given, with its start and end
 * times kept as raw strings.
 */
package com.tencent.easyearn.msg.banner

import com.google.gson.annotations.SerializedName

data class BannerMsg(
    @SerializedName("message_id")
    val msgId: Long,
    @SerializedName("banner_content")
    val content: String,
    @SerializedName("show_banner_time_start")
    val startTime: String,
    @SerializedName("show_banner_time_end")
    val endTime: String
)

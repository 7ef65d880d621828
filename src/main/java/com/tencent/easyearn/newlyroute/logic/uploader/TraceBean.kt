package com.tencent.easyearn.newlyroute.logic.uploader

import com.tencent.easyearn.newlyroute.persistence.entity.RecordItem

/** 外网生轨协议消息体定义类。    */
data class TraceBean (
        val image_url_prefix: String,
        val track: List<RecordItem>
)

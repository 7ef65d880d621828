package com.tencent.easyearn.newlyroute.network.model

/**
 * 图片是否违规信息
 *
 */
class ErrorImageInfo(
        val imageId: String,
        val flag: Int,
        val offset: Int
)

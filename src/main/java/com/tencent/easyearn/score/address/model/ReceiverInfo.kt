package com.tencent.easyearn.score.address.model

/**
 * desc   : 收货人信息
 */
data class ReceiverInfo(val receiver: String, val phone: String, val address: String)

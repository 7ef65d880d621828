package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.newlyroute.network.model.PaymentInfo

/**
 * 结算详情数据
 */
class PaymentDetailResponse(msg: String, code: Int, data: PaymentInfo) :
    BaseResponse<PaymentInfo>(msg, code, data)

package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.newlyroute.network.model.AuditDetailInfo

/**
 * 审阅详情数据
 */
class AuditDetailResponse(msg: String, code: Int, data: AuditDetailInfo) :
    BaseResponse<AuditDetailInfo>(msg, code, data)

package com.tencent.easyearn.poiv2.ui.collect.station

import com.tencent.easyearn.poiv2.network.service.BaseRequest
import com.tencent.easyearn.poiv2.network.service.CommonInfo

/**
 * 审核结果请求参数
 */
class AuditInfoRequest(commonInfo: CommonInfo, val orderId: String) :
    BaseRequest(commonInfo)

package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.newlyroute.network.model.GroupInfo

/**
 * 订单分批审阅
 */
class GroupResponse(msg: String, code: Int, data: List<GroupInfo>) :
    BaseResponse<List<GroupInfo>>(msg, code, data)

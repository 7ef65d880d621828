/*
 * Response envelope whose payload is a CanDelayInfo for the can-delay query.
 */
package com.tencent.easyearn.newlyroute.network

import com.tencent.easyearn.newlyroute.network.model.CanDelayInfo

class CanDelayResponse(msg: String, code: Int, data: CanDelayInfo) :
    BaseResponse<CanDelayInfo>(msg, code, data)

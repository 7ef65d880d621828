/*
 * Response to the SMS code check whose typed data is a TicketInfo.
 */
package com.tencent.easyearn.framework.network

import com.tencent.easyearn.framework.network.model.TicketInfo

class CheckSmsResponse(
    msg: String,
    code: Int,
    data: TicketInfo
    ) : BaseResponse<TicketInfo>(msg, code, data)

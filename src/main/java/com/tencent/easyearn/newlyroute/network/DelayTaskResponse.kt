/*
 * Response envelope for the delay request, with a plain string payload.
 */
package com.tencent.easyearn.newlyroute.network

class DelayTaskResponse(msg: String, code: Int, data: String) :
    BaseResponse<String>(msg, code, data)

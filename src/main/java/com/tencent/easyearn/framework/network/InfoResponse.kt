/*
 * Response whose data is a plain String, returned by several endpoints below.
 */
package com.tencent.easyearn.framework.network

class InfoResponse(
        msg: String,
        code: Int,
        data: String) : BaseResponse<String>(msg, code, data)

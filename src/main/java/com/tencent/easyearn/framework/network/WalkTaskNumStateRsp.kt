/*
 * Response carrying a string data payload plus a separate taskCount.
 */
package com.tencent.easyearn.framework.network

class WalkTaskNumStateRsp(
    msg: String, code: Int, data: String,
    val taskCount: Int
) :
    BaseResponse<Any>(msg, code, data)

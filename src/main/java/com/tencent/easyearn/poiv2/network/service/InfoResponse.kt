/*
 * Passes message, code and a string data payload straight to BaseResponse.
 */
package com.tencent.easyearn.poiv2.network.service

class InfoResponse(msg: String, code: Int, data: String) : BaseResponse<String>(msg, code, data)

/*
 * Response whose data is one CosTmpKeyInfo set of temporary keys.
 */
package com.tencent.easyearn.framework.network

class CosTmpKeyResponse(msg: String, code: Int, data: CosTmpKeyInfo) : BaseResponse<CosTmpKeyInfo>(msg, code, data)

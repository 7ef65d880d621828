/*
 * Passes msg, code and a String payload to a BaseResponse typed as Any.
 */
package com.tencent.easyearn.framework.network

class UploadPoiTaskResponse(
        msg: String,
        code: Int ,
        data: String
): BaseResponse<Any>(msg, code, data)

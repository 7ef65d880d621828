/*
 * Response that adds three per-status counts to the base message, code and data.
 */
package com.tencent.easyearn.framework.network

class CarNumDiffStateRsp(msg: String, code: Int, data: String,val uncommitedCount:Int,val checkingCount:Int,val unpaidCount:Int) : BaseResponse<Any>(msg, code, data)

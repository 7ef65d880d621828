/*
 * Holds a response with code, message, and two string info fields.
 */
package com.tencent.easyearn.indoorlocation.network.data

data class TaskDetailRsp(val code: Int,
                         val msg: String,
                         val baseInfo: String,
                         val extInfo: String
)

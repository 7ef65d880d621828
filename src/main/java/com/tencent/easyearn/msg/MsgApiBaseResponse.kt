/*
 * Generic response envelope of state, message and typed data; a state of 0 counts as success.
 */
package com.tencent.easyearn.msg

open class MsgApiBaseResponse<T> (val state: Int,
                                  val msg: String,
                                  val data: T){
    fun isSuccess() : Boolean{
        return state == 0
    }
}

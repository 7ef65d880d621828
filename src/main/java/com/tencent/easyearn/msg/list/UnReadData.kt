/*
 * Pairs a state code and message text with one string payload.
 */
package com.tencent.easyearn.msg.list

data class UnReadData(
    val state:Int,
    val msg:String,
    val data:String
)

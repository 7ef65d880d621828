/*
 * Groups a state code, message text and list of message entries.
 */
package com.tencent.easyearn.msg.list

data class MCListData(
    val state:Int,
    val msg:String,
    val data:List<MCItemData>
)

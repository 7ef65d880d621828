/*
 * Callback a host implements to receive the message entry a user tapped.
 */
package com.tencent.easyearn.msg.view

import com.tencent.easyearn.msg.list.MCItemData

interface MsgItemClick {

    fun onItemClick(data:MCItemData)

}

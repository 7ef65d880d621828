package com.tencent.easyearn.tpush

/**
 * 收到消息的回调接口
 */
interface OnMessageReceivedListener {

    /**
     * 收到消息推送的回调函数
     * @param tPushMessage 信鸽消息
     */
    fun onMessageReceived(tPushMessage: TPushMessage)

}

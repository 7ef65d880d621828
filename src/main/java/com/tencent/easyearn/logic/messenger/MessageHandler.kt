package com.tencent.easyearn.logic.messenger

import com.tencent.easyearn.tpush.OnMessageReceivedListener

/**
 * Message handler. Main goal is to handle coming message in onMessageReceived().
 */
interface MessageHandler: OnMessageReceivedListener {
    /**
     * Message title you want to process.
     */
    val messageTitle: String
}

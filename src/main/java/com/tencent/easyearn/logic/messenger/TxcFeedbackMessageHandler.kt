/*
 * Handles push messages titled "1000" by storing the id of the latest one in preferences under
 * txc_has_reply_msg_id, which overwrites any earlier id.
 */
package com.tencent.easyearn.logic.messenger

import android.content.Context
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.tpush.TPushMessage

private const val KEY_TXC_HAS_REPLY = "txc_has_reply_msg_id"

class TxcFeedbackMessageHandler(val context: Context) : MessageHandler {
    override val messageTitle = "1000"

    override fun onMessageReceived(tPushMessage: TPushMessage) {
        PreferenceData.putString(context, KEY_TXC_HAS_REPLY, tPushMessage.id)
    }
}

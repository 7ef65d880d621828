/*
 * Receives push-service callbacks for the app. Most result and notification callbacks only write a
 * debug log. A pass-through text message is turned into a TPushMessage and handed to
 * TPushImpl.notifyMessageReceived. The message's custom content must be JSON carrying an "id";
 * that id, with the title and content, forms the forwarded message. Parse failures are printed and
 * swallowed, so a malformed message is dropped without reaching any listener.
 */
package com.tencent.easyearn.tpush

import android.content.Context
import android.text.TextUtils

import com.tencent.android.tpush.XGPushBaseReceiver
import com.tencent.android.tpush.XGPushClickedResult
import com.tencent.android.tpush.XGPushRegisterResult
import com.tencent.android.tpush.XGPushShowedResult
import com.tencent.android.tpush.XGPushTextMessage
import com.tencent.easyearn.tpush.utils.Logger

import org.json.JSONObject

/**
 * 推送消息接收器
 */
class PushReceiver : XGPushBaseReceiver() {

    companion object {
        /**
         * Key looked up in the message's custom JSON to get the message id.
         */
        private const val MSG_ID = "id"
    }

    private val logger = Logger.logger

    /**
     * 注销结果的回调
     *
     * @param errorCode 错误码
     */
    override fun onUnregisterResult(context: Context, errorCode: Int) {
        logger.debug("onUnregisterResult: " + errorCode)
    }

    /**
     * 标签设置结果的回调
     */
    override fun onSetTagResult(context: Context, errorCode: Int, tagName: String) {
        logger.debug("onSetTagResult: tag = " + tagName + ", errorCode: " + errorCode)
    }

    /**
     * 标签删除结果的回调
     */
    override fun onDeleteTagResult(context: Context, errorCode: Int, tagName: String) {
        logger.debug("onDeleteTagResult: tag = " + tagName + ", errorCode = " + errorCode)
    }

    /**
     * 设置账号的结果回调
     */
    override fun onSetAccountResult(context: Context, errorCode: Int, account: String) {
        logger.debug("onSetAccountResult: i = [" + errorCode + "], account = [" + account + "]")
    }

    /**
     * 删除账号的结果回调
     */
    override fun onDeleteAccountResult(context: Context, errorCode: Int, account: String) {
        logger.debug("onDeleteAccountResult: i = [" + errorCode + "], account = [" + account + "]")
    }

    /**
     * 注册结果的回调
     *
     * @param message 注册结果的返回值
     */
    override fun onRegisterResult(context: Context, errorCode: Int, message: XGPushRegisterResult) {
        logger.debug("onRegisterResult: " + message + ", errorCode = " + errorCode)
    }

    /**
     * 透传消息的回调
     */
    override fun onTextMessage(context: Context, message: XGPushTextMessage) {
        try {
            logger.debug("onTextMessage: " + message)
            // Null or empty custom content means no id can be read, so the message is only logged
            // as a warning and is not forwarded.
            if (TextUtils.isEmpty(message.customContent)) {
                logger.warn("No id exists. Illegal message.")
            } else {
                try {
                    val customContent = message.customContent
                    val jsonObject = JSONObject(customContent)
                    // getString throws when "id" is absent, so content such as {"type":1} goes to
                    // the catch below and nothing is forwarded. A numeric id such as {"id":5} is
                    // returned as the string "5".
                    val id = jsonObject.getString(MSG_ID)
                    val title = message.title
                    val content = message.content
                    val tPushMessage = TPushMessage(id, title, content)
                    // Forwarding happens only after the id has been parsed, so a message without
                    // an id is never passed on.
                    TPushImpl.notifyMessageReceived(tPushMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            // Catches anything thrown outside the inner parse, such as while logging the message,
            // so this callback does not throw.
            e.printStackTrace()
        }
    }

    /**
     * 通知点击回调
     */
    override fun onNotificationClickedResult(context: Context, xgPushClickedResult: XGPushClickedResult) {
        logger.debug("onNotificationClickedResult: xgPushClickedResult = [" + xgPushClickedResult + "]")
    }

    /**
     * 删除属性的结果回调
     */
    override fun onDeleteAttributeResult(context: Context?, errorCode: Int, attribute: String?) {
        TODO("Not yet implemented")
    }

    /**
     * 设置属性的结果回调
     */
    override fun onSetAttributeResult(context: Context?, errorCode: Int, attribute: String?) {
        TODO("Not yet implemented")
    }

    /**
     * 通知展示
     */
    override fun onNotificationShowedResult(context: Context, xgPushShowedResult: XGPushShowedResult) {
        logger.debug("onNotificationShowedResult: xgPushShowedResult = [" + xgPushShowedResult + "]")
    }

    /***
     * 查询标签的结果回调
     */
    override fun onQueryTagsResult(context: Context?, errorCode: Int, data: String, operateName: String) {
        // Only logs; the returned tag data is not parsed or passed on.
        logger.debug("onQueryTagsResult : errorCode:$errorCode, operateName:$operateName, data: $data")
    }
}

/*
 * Connects the push messenger to the app's account state. setUp initialises TMessenger, registers
 * TxcFeedbackMessageHandler under its title, listens on a shared-preferences file and logs in with
 * the current AccountInfo open id. Later changes to the open_id key are compared with
 * currentOpenId, so login or logout runs only when the value actually differs. The TPNS access id
 * and key can also be switched between test and online values, and isTpnsDebug tells them apart by
 * the stored access id.
 */
package com.tencent.easyearn.logic.messenger

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.messenger.TMessenger
import com.tencent.easyearn.tpush.TPush
import com.tencent.easyearn.ui.MainEntryModel
import com.tencent.tpns.baseapi.XGApiConfig
import org.slf4j.LoggerFactory

private val TAG = MainEntryModel::class.java.simpleName

/**
 * Message channel entry. Manage all message handlers
 */

object MessageCenter: SharedPreferences.OnSharedPreferenceChangeListener {
    private val logger = LoggerFactory.getLogger(TAG)

    fun setUp(context: Context) {
        Log.d(TAG, "setUp")
        // init messenger
        TMessenger.init(context)
        TMessenger.setDebug(true)

        // register message handlers
        registerMessageHandlers(context)

        // listen to account change
        context.getSharedPreferences("sharedperference_tecent", Context.MODE_PRIVATE).apply {
            // Unregistering first stops repeated setUp calls from registering this listener twice.
            unregisterOnSharedPreferenceChangeListener(this@MessageCenter)
            registerOnSharedPreferenceChangeListener(this@MessageCenter)

            // A null open id skips the login here and leaves currentOpenId unchanged.
            AccountInfo.getUserOpenId().apply {
                logger.debug("currentOpenId: $this")
                this?.let {
                    notifyMessengerAccountChanged(it)
                }
            }
        }
    }

    private const val KEY_OPEN_ID = "open_id"

    /**
     * Last open id passed to the messenger, or null when logged out. It is compared with
     * preference changes so that a redundant login or logout is skipped.
     */
    private var currentOpenId: String? = null

    /**
     * Null means logout and anything else means login with the install channel. In both cases the
     * value is recorded as currentOpenId.
     */
    private fun notifyMessengerAccountChanged(openId: String?) {

        if (openId == null) {
            logger.debug("push channel logout...$currentOpenId ")
            TMessenger.logout()
        } else {
            logger.debug(
                "push channel login...(openid: $openId, " +
                        "isTpnsDebug: ${MessageCenter.isTpnsDebug(ContextHolder.getAppContext())})"
            )
            TMessenger.login(openId, Constants.InstallChannel)
        }

        currentOpenId = openId
    }

    private fun registerMessageHandlers(context: Context) {
        // The handler is keyed by its messageTitle, so incoming messages with that title reach it.
        TxcFeedbackMessageHandler(context).apply {
            TMessenger.addOnMessageReceivedListener(messageTitle, this)
        }
    }

    /**
     * A removed open_id reads as null, which logs the messenger out if it was logged in.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key == KEY_OPEN_ID) {
            sharedPreferences.getString(KEY_OPEN_ID, null).apply {
                logger.debug("openId: $currentOpenId -> $this")
                if (this != currentOpenId) {
                    notifyMessengerAccountChanged(this)
                }
            }
        }
    }

    private const val TPNS_ACCESS_KEY_ONLINE = "YOUR_TPNS_ACCESS_KEY_ONLINE"
    private const val TPNS_ACCESS_ID_ONLINE = 0L
    private const val TPNS_ACCESS_TEST_TEST = "YOUR_TPNS_ACCESS_KEY_TEST"
    private const val TPNS_ACCESS_ID_TEST = 1L

    /**
     * 开启/关闭TPNS推送debug模式
     */
    fun switchTpnsDebugType(context: Context, isDebug: Boolean) {
        LogUtils.d(TAG, "current TPNS access id: ${XGApiConfig.getAccessId(context)}")
        // The new id and key are written to storage, but the Toast tells the user they take effect
        // only after the process restarts.
        if (isDebug) {
            XGApiConfig.setAccessId(context, TPNS_ACCESS_ID_TEST)
            XGApiConfig.setAccessKey(context, TPNS_ACCESS_TEST_TEST)
        } else {
            XGApiConfig.setAccessId(context, TPNS_ACCESS_ID_ONLINE)
            XGApiConfig.setAccessKey(context, TPNS_ACCESS_KEY_ONLINE)
        }
        Toast.makeText(
            context,
            "TPNS推送切换至${
                if (MessageCenter.isTpnsDebug(context)) "测试" else "正式"
            }环境(${XGApiConfig.getAccessId(context)})，杀死进程重启后生效",
            Toast.LENGTH_LONG
        ).show()

        LogUtils.d(
            TAG,
            "TPNS push switch to ${
                if (MessageCenter.isTpnsDebug(context)) "test" else "online"
            } environment(${XGApiConfig.getAccessId(context)})"
        )
    }

    /**
     * 是否是TPNS推送测试模式
     */
    fun isTpnsDebug(context: Context) =
        XGApiConfig.getAccessId(context) == TPNS_ACCESS_ID_TEST
}

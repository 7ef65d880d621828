/*
 * Wraps the XG push SDK behind the TPush interface as one shared object. init stores the
 * application context and syncs the debug flag. login registers the device and then upserts the
 * account; it sets account and tags the channel only when both steps succeed. logout clears
 * accounts before unregistering. Incoming messages are routed by cmd to listeners kept in a map,
 * and listener calls and SDK callbacks are delivered on the main thread through mainHandler. init
 * must run before login or before setting isDebug, and the public mutators are synchronized on the
 * object.
 */
package com.tencent.easyearn.tpush

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.android.tpush.XGPushConfig
import com.tencent.android.tpush.XGPushManager
import com.tencent.easyearn.tpush.utils.Logger
import com.tencent.easyearn.tpush.utils.isMainApp

/**
 * Default implementation of TPush.
 */
internal object TPushImpl : TPush {

    private val logger = Logger

    private lateinit var context: Context
    private var debugEnabled = false
    /**
     * Shared with XGIOperateCallbackOnMainLooper, which posts SDK callbacks through it, and used
     * by notifyMessageReceived to run listeners on the main thread.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Maps a message cmd to its listeners in the order they were added; a cmd whose list becomes
     * empty is removed, so every list kept here is non-empty.
     */
    private val onMessageReceivedListeners =
        HashMap<String, ArrayList<OnMessageReceivedListener>>()

    /**
     * Setting it requires init(Context) to have run first, since context is lateinit.
     */
    override var isDebug: Boolean
        get() = debugEnabled
        set(value) {
            debugEnabled = value
            XGPushConfig.enableDebug(context, value)
        }

    override fun init(context: Context) {
        // The application context is kept so this long-lived object does not hold on to a
        // shorter-lived context.
        this.context = context.applicationContext
        XGPushConfig.enablePullUpOtherApp(context, false)
        // sync the debug flag with tpush's own setting
        isDebug = XGPushConfig.isEnableDebug(context)
    }

    /**
     * Set to a value only inside the upsertAccounts success callback, so it stays null while a
     * login is still in progress.
     */
    override var account: String? = null
        private set

    override val isLogin: Boolean
        get() = account != null

    @Synchronized
    override fun login(
        account: String,
        channel: String,
        onLoginListener: OnLoginListener?
    ): Boolean {
        if (!::context.isInitialized) {
            throw IllegalStateException("Should be called after PushApi#init(Context).")
        }
        // Returns false without contacting the SDK when an account is already set; because account
        // is set only on success, a login that is still pending does not trigger this check.
        if (this.account != null) {
            logger.debug("Already logged in with acccount: ${this.account}")
            return false
        }

        // Registration is attempted only in the main app process; other processes get false.
        if (!context.isMainApp()) {
            logger.debug("Not in main process.")
            return false
        }

        logger.debug("Push init: id = [$account], channel = [$channel]")

        // Two chained SDK calls, registerPush and then upsertAccounts inside its success callback;
        // both callbacks run on the main thread after login has returned and released the lock.
        XGPushManager.registerPush(context, object : XGIOperateCallbackOnMainLooper() {

            override fun onSuccess1(data: Any?, flag: Int) {
                logger.debug("registerPush success. token:$data; flag: $flag")

                // register with our own account
                XGPushManager.upsertAccounts(
                    context,
                    listOf(
                        XGPushManager.AccountInfo(
                            XGPushManager.AccountType.UNKNOWN.value,
                            account
                        )
                    ),
                    object : XGIOperateCallbackOnMainLooper() {
                        override fun onSuccess1(data: Any?, flag: Int) {
                            logger.debug("upsertAccounts success. token:$data; flag: $flag")

                            XGPushManager.setTag(context, channel)

                            // account is recorded only after both steps succeed, so isLogin
                            // becomes true at this point.
                            this@TPushImpl.account = account
                            onLoginListener?.onSuccess(account)
                        }

                        override fun onFail1(data: Any?, errorCode: Int, message: String?) {
                            logger.debug("upsertAccounts fail. token:$data, errCode:$errorCode,msg:$message")

                            // Either failure leaves the object logged out and passes on the SDK
                            // error code, with a null message turned into an empty string.
                            this@TPushImpl.account = null
                            onLoginListener?.onFailed(errorCode, message ?: "")
                        }
                    })
            }

            override fun onFail1(data: Any?, errorCode: Int, message: String?) {
                logger.debug("register push fail. token:$data, errCode:$errorCode,msg:$message")

                this@TPushImpl.account = null
                onLoginListener?.onFailed(errorCode, message ?: "")
            }
        })

        // true means the request was started, not that it succeeded; the outcome arrives later
        // through onLoginListener.
        return true
    }

    @Synchronized
    override fun logout(onLogoutListener: OnLogoutListener?) {
        if (account != null) {
            // Cleared before the asynchronous clearAccounts call, so isLogin is false at once and
            // a new login is not blocked by the pending logout.
            account = null
            XGPushManager.clearAccounts(
                context,
                object : XGIOperateCallbackOnMainLooper() {
                    // unregisterPush runs in both callbacks, so the device is unregistered whether
                    // clearing accounts succeeds or fails.
                    override fun onSuccess1(data: Any?, flag: Int) {
                        XGPushManager.unregisterPush(context)
                        logger.debug("clearAccounts success. token: $data, flag: $flag.")
                        onLogoutListener?.onSuccess()
                    }

                    override fun onFail1(data: Any?, errorCode: Int, message: String?) {
                        XGPushManager.unregisterPush(context)
                        logger.debug("clearAccounts fail. token:$data, errCode: $errorCode, msg: $message.")
                        onLogoutListener?.onFailed(errorCode, message ?: "")
                    }
                })
        } else {
            // With no account the device is still unregistered, but onLogoutListener is not
            // called.
            XGPushManager.unregisterPush(context)
        }
    }

    @Synchronized
    fun notifyMessageReceived(tPushMessage: TPushMessage) {
        // The list is copied under the lock and the copy is iterated later on the main thread; a
        // listener added or removed before the post runs does not change what that run sees.
        onMessageReceivedListeners[tPushMessage.cmd]?.let { ArrayList(it) }?.let {
            // Scheduled on main thread.
            mainHandler.post {
                it.forEach { it.onMessageReceived(tPushMessage) }
            }
        }
    }

    @Synchronized
    override fun addOnMessageReceivedListener(
        cmd: String,
        onMessageReceivedListener: OnMessageReceivedListener
    ) {
        // getOrPut creates an empty list the first time a cmd is seen; adding the same listener
        // twice keeps both entries, so it is called twice for each message.
        onMessageReceivedListeners.getOrPut(cmd, defaultListenersListCreator)
            .add(onMessageReceivedListener)
    }

    @Synchronized
    override fun removeOnMessageReceivedListener(
        cmd: String,
        onMessageReceivedListener: OnMessageReceivedListener
    ) {
        // remove drops only the first matching entry, and the key is dropped once its list is
        // empty.
        onMessageReceivedListeners[cmd]?.remove(onMessageReceivedListener)
        if (onMessageReceivedListeners[cmd]?.isEmpty() == true) {
            onMessageReceivedListeners.remove(cmd)
        }
    }

    @Synchronized
    override fun removeOnMessageReceivedListeners(cmd: String) {
        onMessageReceivedListeners.remove(cmd)
    }

    @Synchronized
    override fun clearOnMessageReceivedListeners() {
        onMessageReceivedListeners.clear()
    }

    /**
     * Although it is declared last, it is initialized when the object is created, so it is ready
     * before addOnMessageReceivedListener can run.
     */
    private val defaultListenersListCreator: () -> ArrayList<OnMessageReceivedListener> =
        { ArrayList() }
}

package com.tencent.easyearn.tpush

import android.content.Context

/**
 * 云推送接口
 */
interface TPush {
    /**
     * 初始化云推送
     * @param context 上下文
     */
    fun init(context: Context)

    /**
     * 登录
     * @param account 账号
     * @param channel 渠道
     * @param onLoginListener 登录回调
     */
    fun login(account: String, channel: String, onLoginListener: OnLoginListener? = null): Boolean

    /**
     * 注销
     * @param onLogoutListener 注销回调
     */
    fun logout(onLogoutListener: OnLogoutListener? = null)

    /**
     * 监听消息接受事件
     * @param cmd 消息命令
     * @param onMessageReceivedListener 消息回调
     */
    fun addOnMessageReceivedListener(cmd: String, onMessageReceivedListener: OnMessageReceivedListener)

    /**
     * 删除消息接受事件监听
     * @param cmd 消息命令
     * @param onMessageReceivedListener 消息监听回调
     */
    fun removeOnMessageReceivedListener(cmd: String, onMessageReceivedListener: OnMessageReceivedListener)

    /**
     * 删除消息接受事件监听
     * @param cmd 消息命令
     */
    fun removeOnMessageReceivedListeners(cmd: String)

    /**
     * 清空消息事件监听
     */
    fun clearOnMessageReceivedListeners()

    /**
     * 是否开启Debug模式
     */
    var isDebug: Boolean

    /**
     * 是否已登录
     */
    val isLogin: Boolean

    /**
     * 获取登录账号
     */
    val account: String?
}

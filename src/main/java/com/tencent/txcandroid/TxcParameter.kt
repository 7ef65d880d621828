/*
 * Holds the user and device values sent to the support page and turns them into a URL-encoded form
 * body. All eleven properties are delegated to one HashMap keyed by property name, and init writes
 * every one, so each key exists even when its value is null. toString serializes the non-null
 * entries, and toByteArray gives that string as UTF-8 bytes for TxcClient.load.
 */
package com.tencent.txcandroid

import android.os.Build
import java.net.URLEncoder
import java.util.HashMap

/**
 * 腾讯客服参数。
 */
open class TxcParameter(
        /**
         * 用户线上标识，非敏感，不能为空。
         */
        openid: String,

        /**
         * 昵称。
         */
        nickname: String,

        /**
         * 头像地址（URL格式）。
         */
        avatar: String,

        /**
         * app渠道信息。
         */
        clientInfo: String? = null,

        /**
         * app版本。
         */
        clientVersion: String? = null,

        /**
         * 操作系统类型（android、ios或其他）。
         */
        os: String? = "",

        /**
         * 操作系统版本。
         */
        osVersion: String? = Build.VERSION.RELEASE,

        /**
         * 网络类型。
         */
        netType: String? = null,

        /**
         * 机型/设备唯一号。
         */
        imei: String? = null,

        /**
         * 用户附加信息或订单uin
         */
        customInfo: String? = null,

        /**
         * 服务签名信息。
         */
        user_signature: String? = null) {
    /**
     * Backing store for every property. HashMap iteration order is unspecified, so the order of
     * pairs in toString is not fixed.
     */
    private val valuesMap = HashMap<String, String?>()

    var openid: String by valuesMap
    var nickname: String by valuesMap
    var avatar: String by valuesMap
    var clientInfo: String? by valuesMap
    var clientVersion: String? by valuesMap
    var os: String? by valuesMap
    var osVersion: String? by valuesMap
    var netType: String? by valuesMap
    var imei: String? by valuesMap
    var customInfo: String? by valuesMap
    var user_signature: String? by valuesMap

    /**
     * Writing every key here lets the nullable getters return null instead of failing on a missing
     * map key.
     */
    init {
        this.openid = openid
        this.nickname = nickname
        this.avatar = avatar
        this.clientInfo = clientInfo
        this.clientVersion = clientVersion
        this.os = os
        this.osVersion = osVersion
        this.netType = netType
        this.imei = imei
        this.customInfo = customInfo
        this.user_signature = user_signature
    }

    override fun toString(): String {
        // Null entries are skipped. Values are encoded but keys are not, so nickname "a b" becomes
        // nickname=a+b, and the pairs are joined with &.
        return valuesMap
                .filter { it.value != null }
                .map { e -> "${e.key}=${URLEncoder.encode(e.value, "UTF-8")}" }
                .joinToString("&")
    }

    /**
     * Produces the request body that TxcClient.load posts.
     */
    fun toByteArray(): ByteArray {
        return this.toString().toByteArray(Charsets.UTF_8)
    }
}

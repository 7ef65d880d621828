/*
 * Holds the base device and user metadata sent with reports, checks that required fields were set,
 * and turns the metadata into a JSON object. Most defaults are read from the platform and
 * PhoneUtil when an instance is built. Fields the caller must fill start as the "user_not_set"
 * sentinel, which validateFields treats as missing. validateFields may call refreshModel to fill
 * the model before it checks it, so it can change state and is best called before toJson.
 */
package com.tencent.qapmsdk.base.meta

import android.os.Build
import android.text.TextUtils
import com.tencent.qapmsdk.common.logger.Logger
import com.tencent.qapmsdk.common.util.PhoneUtil
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Default values are evaluated once per construction, so a copy keeps the values captured when the
 * original was built.
 */
data class UserMetaWithNewProtocol(
    var appId: Int = 0,

    var isRoot: String = PhoneUtil.isRooted.toString(),

    var abFactor: String = "0",

    var model: String = "user_not_set",

    var deviceId: String = "user_not_set",

    var needTranslate: String = "true",

    var osVersion: String = getOsVersion(),

    var userId: String = "user_not_set",

    var buildId: String = DefaultUserInfo.replaceBuildId,

    var billingId: String = "0",

    var version: String = "user_not_set",

    var brand: String = Build.MANUFACTURER,

    var arch: String = Build.CPU_ABI,

    var sdkVersion: String = "5.3.9",

    var platform: String = "android",

    var os: String = getPlatform(),

    var distributeChannel: String = "unsupported",

    var appKey: String = ""
) {

    /**
     * On failure the model keeps its previous value, so a sentinel stays in place and
     * validateFields then reports it.
     */
    fun refreshModel() {
        try {
            model = URLEncoder.encode(PhoneUtil.model, "UTF-8")
        } catch (e: Exception) {
            Logger.w(TAG, "get system model fail")
        }
    }

    /**
     * Checks the base fields. Only app key, version, device id and user id decide whether
     * the SDK may start; a missing model or build id is reported but does not block it.
     */
    fun validateFields(): Boolean {
        // Messages from every failed check go into one log entry, so all problems show at once
        // instead of only the first.
        val returnMessage = StringBuilder()
        var valid = true
        var fieldsComplete = true

        // An app key with appId left at the default 0 still fails, because both must be present.
        if (TextUtils.isEmpty(appKey) || appId <= 0) {
            valid = false
            returnMessage.append("app_key is not set, value = $appKey\n")
        }
        if (USER_NOT_SET == version || USER_SET_EMPTY == version) {
            valid = false
            returnMessage.append("version is not set or set empty, value = $version\n")
        }
        if (USER_NOT_SET == deviceId || USER_SET_EMPTY == deviceId) {
            valid = false
            returnMessage.append("device_id is not set or set empty, value = $deviceId\n")
        }
        if (USER_NOT_SET == userId || USER_SET_EMPTY == userId) {
            valid = false
            returnMessage.append("user_id is not set or set empty, value = $userId\n")
        }
        // A missing model is first re-read from the device; it is reported only if it is still a
        // sentinel after that.
        if (USER_NOT_SET == model || USER_SET_EMPTY == model) {
            refreshModel()
            if (USER_NOT_SET == model || USER_SET_EMPTY == model) {
                fieldsComplete = false
                returnMessage.append("model is not set or set empty, value = $model\n")
            }
        }
        if (DEFAULT_BUILD_ID == buildId) {
            fieldsComplete = false
            returnMessage.append("symbol_id is not set, use default value = $buildId\n")
        }
        // Yields three outcomes: an info log when all checks pass, an error log saying the SDK
        // won't start, or an error log saying it can start despite incomplete fields.
        if (fieldsComplete && valid) {
            Logger.i(TAG, returnMessage.append("base field check success, start sdk!!").toString())
        } else {
            if (!valid) {
                returnMessage.append("\nbase field check failed, sdk don't start!!!  ")
            } else {
                returnMessage.append("\nbase field check failed, but sdk can start!!!  ")
            }
            Logger.e(TAG, returnMessage.append("please refer to document modification").toString())
        }
        return valid
    }

    /**
     * appId is written as a string, billingId goes under the "ext2" key, and appKey is left out of
     * the output.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("app_id", appId.toString())
            put("is_root", isRoot)
            put("ab_factor", abFactor)
            put("model", model)
            put("device_id", deviceId)
            put("need_translate", needTranslate)
            put("os_ver", osVersion)
            put("user_id", userId)
            put("build_id", buildId)
            put("version", version)
            put("brand", brand)
            put("arch", arch)
            put("sdk_ver", sdkVersion)
            put("platform", platform)
            put("os", os)
            put("distribute_channel", distributeChannel)
            put("ext2",  billingId)
        }
    }

    companion object {
        private const val TAG = "QAPM_base_UserMeta"

        private const val USER_NOT_SET = "user_not_set"

        private const val USER_SET_EMPTY = "user_set_empty"

        private const val DEFAULT_BUILD_ID = "00000000-0000-1000-a000-000000000000"

        fun getPlatform(): String {
            return if (PhoneUtil.isHarmonyOs) "harmonyos" else "android"
        }

        fun getOsVersion(): String {
            return if (PhoneUtil.isHarmonyOs) {
                // A null Harmony version becomes an empty string, so osVersion is never null.
                PhoneUtil.getHarmonyOsVersion() ?: ""
            } else {
                Build.VERSION.RELEASE
            }
        }
    }
}

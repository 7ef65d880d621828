/*
 * Carries five string parameters plus a status code (default 0) and a failure message.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

data class IdentityOcrData(
    val sign: String,
    val orderNo: String,
    val nonceStr: String,
    val appId: String,
    val userId: String,
    val code: Int = 0,
    val failedMsg: String
)

/**
 * On failure, every string field is left blank.
 */
fun getIdentityOcrDataFailed(code: Int, msg: String): IdentityOcrData {
    return IdentityOcrData("", "", "", "", "", code, msg)
}

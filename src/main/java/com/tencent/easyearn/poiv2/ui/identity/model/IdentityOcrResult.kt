/*
 * Pairs OCR output fields with a status code (default 0) and a failure message.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

data class IdentityOcrResult(
    val ocrCode: Int,
    val ocrMsg: String,
    val name: String,
    val idCard: String,
    val code: Int = 0,
    val failedMsg: String
)

fun getIdentityOcrResultFailed(code: Int, msg: String): IdentityOcrResult {
    /**
     * On failure, ocrCode is set to 1 and every string field is left blank.
     */
    return IdentityOcrResult(1, "", "", "", code, msg)
}

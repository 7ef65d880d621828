/*
 * Outcome of a face check: verification fields, plus code and failedMsg for failures. code
 * defaults to 0 when not given.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

data class FaceCheckResult(
    val verifyCode: Int,
    val verifyMsg: String,
    val bizSeqNo: String,
    val orderNo: String,
    val nonceStr: String,
    val idNo: String,
    val idType: Int,
    val name: String,
    val appealEntry: Int,
    val code: Int = 0,
    val failedMsg: String
)

/*
 * Parameters of one face check. code and failedMsg describe a failure, and code defaults to 0 when
 * not given.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

data class FaceCheckData(
    val sign: String,
    val license: String,
    val nonce: String,
    val appId: String,
    val orderNo: String,
    val bizSeqNo: String,
    val faceId: String,
    val code: Int = 0,
    val failedMsg: String
)

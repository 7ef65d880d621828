/*
 * Builds a failure FaceCheckResult with verifyCode -1, idType and appealEntry 0, empty strings,
 * and the given code and message.
 */
@file:JvmName("FaceCheckResultKt")

package com.tencent.easyearn.poiv2.ui.identity.model

fun getFaceCheckResultFailed(code: Int, msg: String) = FaceCheckResult(-1,"","","","","",0,"",0,code,msg)

/*
 * Builds a FaceCheckData that carries only a failure code and message, with every other string
 * empty.
 */
@file:JvmName("FaceCheckDataKt")

package com.tencent.easyearn.poiv2.ui.identity.model

fun getFaceCheckDataFailed(code: Int, msg: String) = FaceCheckData("", "", "", "", "", "", "",code,msg)

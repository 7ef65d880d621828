/*
 * Result codes that UIResult and BResult compare against in their isSuccess, isFailure and
 * isException checks.
 */
@file:JvmName("UIResultKt")

package com.tencent.easyearn.logic.model

internal const val CODE_SUCCESS = 0

internal const val CODE_FAILURE = -1

internal const val CODE_EXCEPTION = -2

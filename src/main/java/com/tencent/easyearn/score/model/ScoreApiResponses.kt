/*
 * Sealed base of every response, holding message, code and a typed data payload.
 */
package com.tencent.easyearn.score.model

private const val RETURN_CODE_SUCCESS = 0

sealed class BaseResponse<out T>(
    val msg: String,
    val code: Int,
    val data: T
) {
    /**
     * True only when code equals 0; every other code counts as failure.
     */
    val isSuccess: Boolean
        get() = code == RETURN_CODE_SUCCESS
}

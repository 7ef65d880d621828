/*
 * Holds a name and ID number, or blank strings with the given code and message on failure.
 */
package com.tencent.easyearn.poiv2.ui.identity.model

data class IdentityResult(
    val name: String,
    val idCard: String,
    val code: Int = 0,
    val failedMsg: String
)

fun getIdentityFailed(code: Int, msg: String): IdentityResult {
    return IdentityResult("", "", code, msg)
}

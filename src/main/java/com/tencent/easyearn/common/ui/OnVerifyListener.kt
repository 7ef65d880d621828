/*
 * Callbacks for a successful verification and for modifying the phone number.
 */
package com.tencent.easyearn.common.ui

interface OnVerifyListener {
    fun onVerifySuc()
    fun goModifyPhone()
}

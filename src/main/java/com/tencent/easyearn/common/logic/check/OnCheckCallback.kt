/*
 * Invoked by CheckObject after confirmation, or when no dialog is shown.
 */
package com.tencent.easyearn.common.logic.check

interface OnCheckCallback {
    fun onConfirm()
}

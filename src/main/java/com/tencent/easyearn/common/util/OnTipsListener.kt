/*
 * Declares one callback, onConfirm, for callers to implement.
 */
package com.tencent.easyearn.common.util

interface OnTipsListener {
    fun onConfirm()
}

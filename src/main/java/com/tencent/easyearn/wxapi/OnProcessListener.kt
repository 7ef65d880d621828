/*
 * Callback interface that receives the confirmed phone number and code.
 */
package com.tencent.easyearn.wxapi

interface OnProcessListener {

    /**
     * Both arguments are nullable.
     */
    fun onConfirm(phone: String?, code: String?)

}

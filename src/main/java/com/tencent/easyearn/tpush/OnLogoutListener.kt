package com.tencent.easyearn.tpush

/**
 * 注销接口
 */
interface OnLogoutListener {
    /**
     * 回调函数
     */
    fun onSuccess()

    /**
     * 失败回调
     * @param code 失败代码
     * @param message 失败信息
     */
    fun onFailed(code: Int, message: String)
}

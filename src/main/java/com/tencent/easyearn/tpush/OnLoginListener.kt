package com.tencent.easyearn.tpush

/**
 * 登录回调接口
 */
interface OnLoginListener {
    /**
     * 回调函数
     * @param account 账号
     */
    fun onSuccess(account: String)

    /**
     * 失败回调
     * @param code 失败代码
     * @param message 失败信息
     */
    fun onFailed(code: Int, message: String)
}

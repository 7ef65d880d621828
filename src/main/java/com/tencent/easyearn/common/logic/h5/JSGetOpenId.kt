/*
 * Exposes the current user's openId to web page scripts through a JavascriptInterface method that
 * reads AccountInfo.
 */
package com.tencent.easyearn.common.logic.h5

import android.webkit.JavascriptInterface
import com.tencent.easyearn.common.logic.appinfo.AccountInfo

interface JSGetOpenId : JSInterface {
    /**
     * 获取当前用户的openId
     */
    @JavascriptInterface
    fun getOpenId(): String {
        return AccountInfo.getUserOpenId()
    }
}

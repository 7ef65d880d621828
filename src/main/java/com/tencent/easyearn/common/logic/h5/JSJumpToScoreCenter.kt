/*
 * Lets a web page script open the score home screen. The screen is started by its class name on
 * clientContext through an explicit Intent.
 */
package com.tencent.easyearn.common.logic.h5

import android.content.Intent
import android.webkit.JavascriptInterface

interface JSJumpToScoreCenter : JSClientInterface {
    /**
     * 跳转积分中心
     */
    @JavascriptInterface
    fun jumpToScoreCenter() {
        val intent = Intent()
        intent.setClassName(clientContext, "com.tencent.easyearn.score.scorehome.ScoreHomeActivity")
        clientContext.startActivity(intent)
    }
}

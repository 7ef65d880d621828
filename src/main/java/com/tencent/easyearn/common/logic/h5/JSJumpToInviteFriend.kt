/*
 * Lets a web page script open the friend invitation screen. The screen is started by its class
 * name on clientContext through an explicit Intent.
 */
package com.tencent.easyearn.common.logic.h5

import android.content.Intent
import android.webkit.JavascriptInterface

interface JSJumpToInviteFriend : JSClientInterface {
    /**
     * 邀请好友
     */
    @JavascriptInterface
    fun jumpToInviteFriend() {
        val intent = Intent()
        intent.setClassName(clientContext, "com.tencent.easyearn.personalcenter.ui.FriendInviteActivity")
        clientContext.startActivity(intent)
    }
}

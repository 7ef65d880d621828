/*
 * Full-screen web view screen for bounty tasks that exposes the open id to page scripts. Its start
 * page depends on whether the debug API is on, and callers open it through launch.
 */
package com.tencent.easyearn.common.ui.bounty

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import com.tencent.easyearn.common.logic.h5.JSGetOpenId
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.framework.network.ApiConfig

class BountyTaskActivity: FullScreenWebViewActivity(), JSGetOpenId {
    /**
     * Returns the test host when the debug API is enabled and the production host otherwise.
     */
    override fun getIndexUrl(): String {
        return if (ApiConfig.isUseDebugApi()) {
            "https://bounty-test.example/integral"
        } else {
            "https://bounty.example/integral"
        }
    }

    /**
     * This annotation lets the page's JavaScript call the method, which returns the interface's
     * default result.
     */
    @JavascriptInterface
    override fun getOpenId(): String {
        return super<JSGetOpenId>.getOpenId();
    }

    companion object {

        fun launch(context: Context) {
            val intent = Intent(context, BountyTaskActivity::class.java)
            context.startActivity(intent)
        }

    }
}

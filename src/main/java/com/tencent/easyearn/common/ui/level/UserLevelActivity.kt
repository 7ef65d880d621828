/*
 * Shows the user-level page in a full-screen web view. launch stores the caller's source tag in
 * the intent. getIndexUrl picks the debug or release host from ApiConfig and appends that tag as a
 * source query parameter. getOpenId is exposed to page scripts.
 */
package com.tencent.easyearn.common.ui.level

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.tencent.easyearn.common.logic.h5.JSGetOpenId
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.framework.network.ApiConfig

/**
 * 任务中心——等级页
 */
class UserLevelActivity : FullScreenWebViewActivity(), JSGetOpenId {

    companion object {

        public const val INTENT_KEY_SOURCE: String = "intent_key_source"

        fun launch(context: Context, source: String) {
            val intent = Intent(context, UserLevelActivity::class.java)
            intent.putExtra(UserLevelActivity.INTENT_KEY_SOURCE, source)
            context.startActivity(intent)
        }
    }

    @JavascriptInterface
    override fun getOpenId(): String {
        // Delegates to the JSGetOpenId implementation; the annotation on this override is what
        // makes it callable from JavaScript.
        return super<JSGetOpenId>.getOpenId()
    }

    override fun getIndexUrl(): String {
        var host = if (ApiConfig.isUseDebugApi()) {
            "https://levels-test.example/integral"
        } else {
            "https://levels.example/integral"
        }
        // If the activity is started without launch, the extra is null and the query reads
        // source=null.
        host += "?source=${intent.getStringExtra(INTENT_KEY_SOURCE)}"

        return host
    }
}

/*
 * Full-screen web page for event details. Its start URL comes from the EVENT_URL extra, set either
 * by launch or by EventObject. The activity registers itself with page scripts as "detail", so the
 * page can open the task list for an activity ID.
 */
package com.tencent.easyearn.event

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.common.ui.widget.ProgressWebView
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.event.details.view.EventTaskListActivity

class EventWebDetailActivity : FullScreenWebViewActivity() {

    companion object {
        fun launch(context: Context, url: String) {
            val intent = Intent(context, EventWebDetailActivity::class.java)
            intent.putExtra(EventObject.EVENT_URL, url)
            context.startActivity(intent)
        }
    }

    override fun getIndexUrl(): String {
        // A missing extra gives an empty URL rather than null.
        return intent.getStringExtra(EventObject.EVENT_URL) ?: ""
    }

    override fun configWebView(webView: ProgressWebView) {
        webView.addJavascriptInterface(this, "detail")
    }

    /**
     * Called from page JavaScript. The ID arrives as a String, while EventObject passes a Long.
     */
    @JavascriptInterface
    fun startEventTaskListActivity(activityId: String) {
        LogUtils.d("EventWebDetailActivity", "startEventTaskListActivity: ")
        val intent = Intent(this, EventTaskListActivity::class.java)
        intent.putExtra("activityId", activityId)
        startActivity(intent)
    }
}

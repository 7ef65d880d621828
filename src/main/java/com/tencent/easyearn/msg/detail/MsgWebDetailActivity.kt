/*
 * Shows a message's detail page in a WebView, loading the URL passed in the launching intent under
 * MSG_URL. Both the hardware back key and the title bar's back button go through processBack. It
 * steps back through the WebView's history and only closes the screen once there is no earlier
 * page.
 */
package com.tencent.easyearn.msg.detail

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.useroperation.R

class MsgWebDetailActivity : BaseActivity() {

    // Url
    private val indexUrl: String by lazy {
        // Read once, on first access, and falls back to an empty string when the intent or the
        // extra is absent.
        intent?.getStringExtra(MSG_URL) ?: ""
    }

    companion object {

        // 消息 Url
        const val MSG_URL = "msg_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.op_msg_web_detail_layout)

        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Only the key-down of back is consumed here, and all other keys get the default handling.
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            processBack()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun init() {

        findViewById<TitleBar>(R.id.titleBar).setBackClickListener {

            processBack()
        }

        with(findViewById<WebView>(R.id.contentWebView)) {

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false

            webViewClient = object : WebViewClient() {

                // Runs after every page load, including pages reached by navigating inside the
                // view.
                override fun onPageFinished(view: WebView?, url: String?) {

                    this@MsgWebDetailActivity.findViewById<TitleBar>(R.id.titleBar).hideTextAction1()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets the WebView load each navigation itself rather than
                    // handing it to another app.
                    return false
                }
            }
            // Page scripts can reach this activity under the name "android".
            addJavascriptInterface(this@MsgWebDetailActivity, "android")
            loadUrl(indexUrl)
        }
    }


    private fun processBack() {
        if (findViewById<WebView>(R.id.contentWebView).canGoBack()) {
            findViewById<WebView>(R.id.contentWebView).goBack()
        } else {
            finish()
        }
    }
}

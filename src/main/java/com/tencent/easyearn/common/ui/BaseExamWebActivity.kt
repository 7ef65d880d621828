/*
 * Shows an exam web page in a WebView and gives it a JavaScript bridge named "easyearn". onCreate
 * inflates the layout and calls init, which sets up the WebView, registers this activity as the
 * bridge and loads the URL from the intent. Page scripts can close the activity, trigger the
 * subclass's collect step, or read account values. The account getters return an empty string
 * unless the page URL matches the configured server.
 */
package com.tencent.easyearn.common.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.ApiConfig
import kotlinx.android.synthetic.main.cm_base_exam_activity.*

abstract class BaseExamWebActivity : BaseActivity() {
    // A missing extra becomes an empty string, which parses with no scheme, so every account
    // getter then returns an empty string.
    val pageUrl by lazy { intent.getStringExtra(PAGE_URL) ?: "" }

    companion object {
        const val TAG = "BaseExamWebActivity"
        const val PAGE_URL = "page_url"
    }

    // Runs when the page calls startCollect, on the WebView's bridge thread rather than the main
    // thread.
    abstract fun collect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_base_exam_activity)
        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back press only asks the page to show its dialog; returning false leaves the
                // activity open until the page calls close.
                webView.loadUrl("javascript:onShowBackDialog();")
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun init() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.isVerticalScrollBarEnabled = false
        // Console logging is wired only above API 26; older devices keep the default client.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            var webChromeClient = object : WebChromeClient() {
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    if (consoleMessage != null) {
                        LogUtils.d(TAG, consoleMessage.message())
                    }
                    return super.onConsoleMessage(consoleMessage)
                }
            }
            webView.webChromeClient = webChromeClient
        }
        // 在java和WebView之间建立一个映射，执行javascript中调用java代码 让android与js进行交互
        webView.addJavascriptInterface(this, "easyearn")
        // Loaded after addJavascriptInterface so the bridge is present when this page starts.
        webView.loadUrl(pageUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    @JavascriptInterface
    fun close() {
        closeActivity()
    }

    // Subclasses may override what a page-driven close does; the default just finishes.
    open fun closeActivity() {
        finish()
    }

    @JavascriptInterface
    fun startCollect() {
        collect()
    }

    /**
     * Whether the exam page comes from the app's own server (easyearn.server), the only origin the
     * bridge hands the account to.
     */
    private fun isServerPage(): Boolean {
        val page = Uri.parse(pageUrl)
        val server = Uri.parse(ApiConfig.server())
        return page.scheme != null && page.host != null && page.scheme == server.scheme &&
                page.host == server.host && page.port == server.port
    }

    @JavascriptInterface
    fun getOpenId(): String {
        if (!isServerPage()) return ""
        return AccountInfo.getUserOpenId()
    }

    @JavascriptInterface
    fun getAccessToken(): String {
        if (!isServerPage()) return ""
        return AccountInfo.getTelbeLioAccessToken()
    }

    @JavascriptInterface
    fun getRefreshToken(): String {
        if (!isServerPage()) return ""
        return AccountInfo.getTelbeLioRefreshToken()
    }

}

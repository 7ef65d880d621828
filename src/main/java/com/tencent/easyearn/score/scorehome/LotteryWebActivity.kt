/*
 * Hosts the lottery web page in a full-screen WebView and exposes this activity to the page's
 * scripts as the "easyearn" bridge, so the page can read the user's open id and open native
 * address, identity-verification and exchange-detail screens. Bridge methods run off the main
 * thread, so each navigation method posts its work to the UI thread before starting an activity.
 * Returning from the address screen with RESULT_OK makes the page re-read the default address.
 */
package com.tencent.easyearn.score.scorehome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.common.ui.LoadingDialog
import com.tencent.easyearn.common.ui.widget.ProgressWebView
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.identity.IdentityManager
import com.tencent.easyearn.score.address.ReceiveAddressActivity
import com.tencent.easyearn.score.exchange.ExchangeDetailActivity

class LotteryWebActivity : FullScreenWebViewActivity() {

    var loadingDialog: LoadingDialog? = null

    /**
     * The debug-API flag chooses the test host over the production host, and both serve the same
     * lottery path.
     */
    override fun getIndexUrl(): String {
        return if (ApiConfig.isUseDebugApi()) {
            "https://activity-test.example/lottery"
        } else {
            "https://activity.example/lottery"
        }
    }

    override fun configWebView(webView: ProgressWebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.defaultTextEncodingName = "UTF-8"
        // The page sees this activity as window.easyearn, and only the methods marked
        // @JavascriptInterface can be called from script.
        webView.addJavascriptInterface(this, "easyearn")
    }

    companion object {
        /**
         * Passed to the address screen and matched in onActivityResult, so only a return from that
         * screen triggers the page refresh.
         */
        const val REQUEST_ADDRESS = 1001

        const val TAG = "LotteryWebActivity"
        @JvmStatic
        fun startLotteryWebActivity(context: Context) {
            context.startActivity(Intent(context, LotteryWebActivity::class.java))
        }
    }

    @JavascriptInterface
    fun getOpenId(): String {
        return AccountInfo.getUserOpenId()
    }

    @JavascriptInterface
    fun goAddressManagementPage() {
        // Bridge calls arrive on a WebView background thread, so starting an activity is posted to
        // the UI thread.
        runOnUiThread {
            ReceiveAddressActivity.launchFromLottery(this, REQUEST_ADDRESS)
        }
    }

    @JavascriptInterface
    fun goIdentityVerifyPage() {
        runOnUiThread {
            IdentityManager.instance().startIdentityVerify(this)
        }
    }

    @JavascriptInterface
    fun goExchangeDetailPage(orderId: String) {
        runOnUiThread {
            LogUtils.d("devlog", "orderid:${orderId}")
            ExchangeDetailActivity.launch(this, orderId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed address screen leaves the page unchanged.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            LogUtils.d("devlog", "pullDefaultAddress")
            // The page's global pullDefaultAddress() script runs only while the WebView still
            // exists, and a null view skips it.
            webView?.loadUrl("javascript:pullDefaultAddress()")
        }
    }
}

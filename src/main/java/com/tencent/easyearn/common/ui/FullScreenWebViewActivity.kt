/*
 * Hosts a full-screen web view that loads the subclass's index URL and exposes this activity to
 * page JavaScript under the name "easyearn". onCreate sets a fixed layout, optionally inflates a
 * subclass layout through a ViewStub, then configures the web view. The WebViewClient records each
 * started page URL and toggles the back button. The token bridge methods read that recorded URL
 * and act only when the page's scheme, host and port match the index URL.
 */
package com.tencent.easyearn.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.widget.ProgressWebView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

/**
 * 简单加载网页的全屏Activity, @JavascriptInterface 标注的方法提供给JS注入调用
 */
abstract class FullScreenWebViewActivity : BaseActivity() {
    /**
     * Assigned in initWebView, so it stays null until onCreate has run.
     */
    var webView: ProgressWebView? = null

    /** The page the web view last started; the bridge runs on its own thread and reads it. */
    @Volatile
    protected var startedPageUrl: String? = null

    companion object{
        //H5开发调试用
        var isH5Debug = false
    }
    /**
     * h5 对外开放功能接口-----start
     */
    @JavascriptInterface
    open fun goBack() {
        finish()
    }

    @JavascriptInterface
    open fun getUserLocation(): String {
        // Any exception while reading the current location gives an empty string to JavaScript
        // instead of an error.
        return try {
            JsonUtil.objectToJson(
                LatLng(
                    EasyEarnLocationManager.getInstance().currentLocation.latitude,
                    EasyEarnLocationManager.getInstance().currentLocation.longitude
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Whether the started page has the origin of the index page, the only one the bridge hands the
     * account tokens to.
     */
    protected fun isIndexPage(): Boolean {
        // Before any page has started the URL is null, so tokens are withheld.
        val page = Uri.parse(startedPageUrl ?: return false)
        val index = Uri.parse(getIndexUrl())
        return page.scheme != null && page.host != null && page.scheme == index.scheme &&
                page.host == index.host && page.port == index.port
    }

    @JavascriptInterface
    open fun getAccessToken(): String {
        // A page from any other origin gets an empty string, not the token.
        if (!isIndexPage()) return ""
        return AccountInfo.getTelbeLioAccessToken()
    }

    @JavascriptInterface
    open fun getRefreshToken(): String {
        if (!isIndexPage()) return ""
        return AccountInfo.getTelbeLioRefreshToken()
    }

    @JavascriptInterface
    open fun getVersionCode(): String {
        // The version is turned into a string for JavaScript.
        return "${AppInfo.getInstance().version}"
    }

    @JavascriptInterface
    fun updateToken(accessToken: String, refreshToken: String, code: Int) {
        // Pages from other origins cannot change the stored tokens.
        if (!isIndexPage()) return
        // Code 0 stores both tokens and 200002 forces a logout. Any other code only shows a toast
        // and leaves the stored tokens as they are.
        when(code){
            0 -> {
                AccountInfo.setTelbeLioAccessToken(accessToken)
                AccountInfo.setTelbeLioRefreshToken(refreshToken)
            }
            200002 -> {
                SingleDeviceUtil.forceLogout("长时间未登录，请重新登录[1]")
            }
            else -> {
                ToastUtil.toastStr("无效的登录，建议退出重新登录")
            }
        }
    }

    @JavascriptInterface
    fun goMainEntryPage() {
        // JavaScript bridge calls run on a background thread, so starting the activity is posted
        // to the UI thread.
        runOnUiThread {
            this.startMainPage(this,"map-walk")
        }
    }

    private fun startMainPage(context: Context, page: String) {
        // The main entry class is looked up by name at runtime. If it cannot be found, nothing is
        // started.
        val cls = tryLoadCls("com.tencent.easyearn.ui.MainEntry")
        cls?.let {
            val intent = Intent(context, it)
            intent.putExtra("to", page)
            context.startActivity(intent)
        }
    }

    private fun tryLoadCls(classFullName: String): Class<*>? {
        return try {
            Class.forName(classFullName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
    }
    /**
     * h5 对外开放功能接口-----end
     */

    protected abstract fun getIndexUrl(): String

    /**
     * The value 0 means there is no custom layout and the stub stays uninflated.
     */
    protected open fun getCustomLayoutId(): Int = 0

    fun getBackButton(): View = findViewById<ImageView>(R.id.backBtn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This calls the parent version, because this class's own override always throws.
        super.setContentView(R.layout.activity_full_screen_web_view)
        initCustomView()
        initWebView()

        findViewById<ImageView>(R.id.backBtn).setAntiFastClickListener {
            onBackPressed()
        }
    }

    /**
     * Subclasses supply their extra layout through getCustomLayoutId.
     */
    final override fun setContentView(layoutResID: Int) {
        throw UnsupportedOperationException("override getCustomLayoutId() instead")
    }

    private fun initCustomView() {
        val id = getCustomLayoutId()
        if (id != 0) {
            findViewById<ViewStub>(R.id.customLayout).setLayoutResource(id)
            // Making the stub visible inflates it, so setLayoutResource must come first.
            findViewById<ViewStub>(R.id.customLayout).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    private fun initWebView() {
        webView = findViewById(R.id.contentWebView)
        findViewById<ProgressWebView>(R.id.contentWebView).run {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            // HTTP subresources on an HTTPS page are blocked.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // Every @JavascriptInterface method of this activity becomes callable as
            // easyearn.method() from any page loaded here. The origin check guards only the token
            // methods.
            addJavascriptInterface(this@FullScreenWebViewActivity, "easyearn")
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(webView: WebView?, request: WebResourceRequest, error: WebResourceError?) {
                    // The back button appears only when the main frame fails to load, so the user
                    // can leave. Subresource errors are ignored.
                    if (request.isForMainFrame) this@FullScreenWebViewActivity.findViewById<ImageView>(R.id.backBtn).visibility = View.VISIBLE
                }

                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    // The URL is recorded at page start so that the bridge's origin check sees the
                    // new page before its scripts run.
                    startedPageUrl = url
                    this@FullScreenWebViewActivity.findViewById<ImageView>(R.id.backBtn).visibility = View.GONE
                }
            }
            // This runs after the default settings and client are set and before the first load,
            // so a subclass can override them.
            configWebView(this)
            loadUrl(getIndexUrl())
        }
    }

    protected open fun configWebView(webView: ProgressWebView) {
    }

    override fun onBackPressed() {
        // When the web view reports that it did not handle back, the activity's default back
        // behaviour runs.
        val handled = findViewById<ProgressWebView>(R.id.contentWebView).processBack()
        if (!handled) super.onBackPressed()
    }
}

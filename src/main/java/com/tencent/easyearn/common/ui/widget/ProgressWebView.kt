/*
 * A WebView that draws a progress bar and a network error panel from a layout inflated into
 * itself. Each client set on it is wrapped in an inner decorator. The decorator drives the
 * progress bar and replaces failed main-frame loads with a blank error page, forwarding the other
 * callbacks to the wrapped client. While the blank page is current, page and progress callbacks
 * are withheld from the client, canGoBack reports false and the title is replaced.
 */
package com.tencent.easyearn.common.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.widget.setAntiFastClickListener
import com.tencent.easyearn.log.getLogger
import org.slf4j.Logger

class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private var progressEnabled = false

    /**
     * Inner class, so it can call the outer view's loadUrl, goBack and progress helpers.
     */
    private inner class ProgressWebViewClient(val client: WebViewClient) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return client.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            showProgressBar()
            // The error page still shows the bar, but the wrapped client only hears about real
            // pages.
            if (!url.startsWith(ERROR_URL)) {
                client.onPageStarted(view, url, favicon)
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            hideProgressBar()
            // Finishing on the error page reveals the error panel. Retry hides the panel and calls
            // goBack directly, returning to the page before the error page.
            if (url.startsWith(ERROR_URL)) {
                findViewById<LinearLayout>(R.id.networkErrorView).visibility = View.VISIBLE
                findViewById<Button>(R.id.retryBtn).setAntiFastClickListener {
                    findViewById<LinearLayout>(R.id.networkErrorView).visibility = View.GONE
                    goBack()
                }
            } else {
                client.onPageFinished(view, url)
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest,
                                     error: WebResourceError) {
            // Only a main-frame failure swaps in the error page; a failing subresource leaves the
            // page shown. Every error is still forwarded.
            if (request.isForMainFrame) {
                loadUrl(ERROR_URL)
            }
            client.onReceivedError(view, request, error)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String,
                                     failingUrl: String) {
            // This overload acts only below M, where it treats every error as a page failure.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                loadUrl(ERROR_URL)
                client.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    private inner class ProgressWebChromeClient(val client: WebChromeClient) :
        WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // url is null before any load, and != true treats null as a real page, so progress
            // still updates.
            if (url?.startsWith(ERROR_URL) != true) {
                updateProgressBar(newProgress)
                client.onProgressChanged(view, newProgress)
            }
        }

        override fun onShowFileChooser(webView: WebView?,
                                       filePathCallback: ValueCallback<Array<Uri>>?,
                                       fileChooserParams: FileChooserParams?): Boolean {
            return client.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_progress_webview, this, true)
        // Installs default delegates so progress and error handling work even if no caller sets a
        // client.
        webViewClient = ProgressWebViewClient(WebViewClient())
        webChromeClient = ProgressWebChromeClient(WebChromeClient())
        progressEnabled = true
    }

    /**
     * Returns whether a back step happened, e.g. for a host's back-key handling.
     */
    fun processBack(): Boolean {
        return if (canGoBack()) {
            goBack()
            true
        } else {
            false
        }
    }

    override fun setWebViewClient(client: WebViewClient?) {
        // A null client becomes a default one, so the wrapper always has a delegate and the
        // progress and error handling cannot be removed.
        super.setWebViewClient(ProgressWebViewClient(client ?: WebViewClient()))
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(ProgressWebChromeClient(client ?: WebChromeClient()))
    }

    override fun canGoBack(): Boolean {
        // Returns false on the error page or with no loaded url, so processBack stops there.
        return url != null && !url.startsWith(ERROR_URL) && super.canGoBack()
    }

    override fun getTitle(): String {
        return super.getTitle().let {
            // A title equal to ERROR_URL is replaced with a fixed readable message.
            if (it == ERROR_URL) {
                "网页无法打开"
            } else {
                it
            }
        }
    }

    fun setProgressEnabled(enabled: Boolean) {
        progressEnabled = enabled
        // Hides the bar at once whether enabling or disabling. When re-enabled, it reappears at
        // the next page start.
        findViewById<ProgressBar>(R.id.webViewProgressBar).visibility = View.GONE
    }

    private fun showProgressBar() {
        if (progressEnabled) {
            findViewById<ProgressBar>(R.id.webViewProgressBar).visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        if (progressEnabled) {
            // INVISIBLE, unlike GONE, keeps the bar's layout space between loads.
            findViewById<ProgressBar>(R.id.webViewProgressBar).visibility = View.INVISIBLE
        }
    }

    private fun updateProgressBar(progress: Int) {
        if (progressEnabled) {
            findViewById<ProgressBar>(R.id.webViewProgressBar).progress = progress
        }
    }

    private val logger: Logger by lazy { getLogger(this) }

    companion object {
        private const val ERROR_URL = "about:blank"
    }
}

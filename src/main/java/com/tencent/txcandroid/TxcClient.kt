/*
 * Wraps a WebView that shows the support page for one app id and routes its page, link and
 * file-chooser events back through the host Activity. The init block enables JavaScript and DOM
 * storage and installs both clients, so they are in place before load posts the encoded
 * parameters. When the page asks for a file, a pending callback is stored and a chooser Activity
 * is started. The Activity's onActivityResult must then call onFileChosen, which delivers the
 * chosen URI and clears the pending callback.
 */
package com.tencent.txcandroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

/**
 * 腾讯客服WebView客户端。
 */
class TxcClient(
    /**
     * 包含WebView的Activity。
     * 用于处理一些Activity相关的逻辑（比如startActivity和startActivityForResult）。
     */
    val activity: Activity,

    /**
     * 承载页面的WebView。
     */
    val webView: WebView,

    /**
     * App id标识。
     */
    val appId: String,

    /**
     * 进度条。
     */
    val progressBar: ProgressBar? = null) {

    /**
     * Pending reply for the open file chooser. onShowFileChooser sets it, and onFileChosen uses it
     * once and then nulls it, so a later result with no new request is dropped.
     */
    private var uploadFileCallback: ((Array<Uri>) -> Unit)? = null

    companion object {
        /**
         * 起始地址。
         */
        const val TXC_HOME = "https://support.qq.com/product/"

        /**
         * 程序发起的文件选择请求码。
         */
        const val FILECHOOSER_RESULTCODE = 10000
    }

    /**
     * 加载数据。
     */
    fun load(parameter: TxcParameter) {
        // The POST body is the URL-encoded key=value string from TxcParameter.toByteArray, sent to
        // the home address with appId appended.
        webView.postUrl(TXC_HOME + appId, parameter.toByteArray())
    }

    /**
     * WebView goBack()代理。
     */
    fun goBack(): Boolean {
        // Returns true when history was consumed, so a back-press handler can fall back to its
        // default behaviour only on false.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * 文件上传回调，将该回调写入到Activity的onActivityResult中。
     */
    fun onFileChosen(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for this client's request code yields a URI; any other result
        // leaves null.
        val result = if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_OK) {
            data?.data
        } else {
            null
        }
        // A cancelled or unrelated result still answers with an empty array, so the page's pending
        // chooser request is closed.
        this.uploadFileCallback?.invoke(if (result != null) arrayOf(result) else emptyArray())
        this.uploadFileCallback = null
    }

    init {
        // 配置WebView的javascript和dom存储。
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        // 处理WebView事件。
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.visibility = View.GONE
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    // Non-web schemes are handed to an external app via ACTION_VIEW, and true is
                    // returned so the WebView does not try to load them itself.
                    if (!url!!.startsWith("http") && !url.startsWith("https")) {
                        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            // When no app can handle the URI, only a toast is shown, and the link
                            // is still reported as handled.
                            if (resolveActivity(activity.packageManager) == null) {
                                view!!.post { Toast.makeText(activity, "应用未安装,跳转失败", Toast.LENGTH_SHORT).show() }
                            } else {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivity(this)
                            }
                        }
                        return true
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Web URLs fall through to false so the WebView loads them normally. A null url
                // also lands here, because its !! throws and the exception is caught.
                return false
            }
        }

        // 处理WebView选择文件功能。
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Scales the 0–100 progress to the bar's max: max 1000 with progress 42 gives 420.
                // With no bar, nothing is set.
                progressBar?.progress = (progressBar?.max?.times(newProgress) ?: 0) / 100
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: FileChooserParams?): Boolean {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Only the first accepted MIME type is used; when none is given, any type is
                // offered.
                intent.type = fileChooserParams?.acceptTypes?.firstOrNull() ?: "*/*"

                uploadFileCallback = { uris ->
                    filePathCallback.onReceiveValue(uris)
                }

                // 由onFileChosen回写数据。
                activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE)
                // Returning true tells the WebView that filePathCallback will be answered later,
                // through onFileChosen.
                return true
            }
        }
    }
}

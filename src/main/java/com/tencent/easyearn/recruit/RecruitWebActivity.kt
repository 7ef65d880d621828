/*
 * Full-screen web page for recruiting, loaded with an `id` taken from the launching intent. The
 * page's scripts call back into native code through the `easyearn` bridge. Through that bridge
 * they can read the user's open ID, or ask to open a task detail screen. That detail screen lives
 * in another module and is found by class name at runtime.
 */
package com.tencent.easyearn.recruit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebSettings

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.common.ui.LoadingDialog
import com.tencent.easyearn.common.ui.widget.ProgressWebView
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.framework.network.ApiConfig

import kotlin.jvm.JvmStatic

class RecruitWebActivity : FullScreenWebViewActivity() {

    var id = ""
    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // `id` is assigned before `super.onCreate`, so it is already set if the base class calls
        // `getIndexUrl` while it is being created.
        id = intent.getStringExtra("id")
        LogUtils.d("recruitdev", "id1:$id")
        super.onCreate(savedInstanceState)
    }

    override fun getIndexUrl(): String {
        LogUtils.d("recruitdev", "id2:$id")
        // `ApiConfig.isUseDebugApi()` picks between the test host and the live host. The `id` is
        // appended as the `id` query parameter.
        return if (ApiConfig.isUseDebugApi()) {
            "https://invite-test.example/onlineinvite/index?id=" + id
        } else {
            "https://invite.example/onlineinvite/index?id=" + id
        }

    }

    override fun configWebView(webView: ProgressWebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webView.settings.defaultTextEncodingName = "UTF-8";
        webView.addJavascriptInterface(this, "easyearn")
    }

    @JavascriptInterface
    fun getOpenId(): String {
        return AccountInfo.getUserOpenId()
    }

    @JavascriptInterface
    fun gotoDetailPage(originType: Int, mainType: Int, data: String) {
        LogUtils.d("detaildev", "maintype:$mainType--originType:$originType--data:$data")
        when (originType) {
            //确权任务
            2 -> {
                val clazz = tryLoadCls("com.tencent.easyearn.newlyroute.ui.ConfirmTaskDetailActivity")
                // If the class was not found, `clazz` is null and the request is dropped quietly,
                // so the page gets no error back.
                if (clazz != null) {
                    val intent = Intent(this, clazz)
                    intent.putExtra("data", data)
                    intent.putExtra("from", "H5")
                    startActivity(intent)
                }
            }
            else -> when (mainType) {
                //区域巡查任务
                4 -> {
                    val clazz = tryLoadCls("com.tencent.easyearn.districtsdkV2.ui.detail.BlockDetailActivity")
                    if (clazz != null) {
                        val intent = Intent(this, clazz)
                        intent.putExtra("data", data)
                        intent.putExtra("from", "H5")
                        startActivity(intent)
                    }
                }
                8 -> {
                    val clazz = tryLoadCls("com.tencent.easyearn.indoorv2.ui.IndoorDetailActivity")
                    if (clazz != null) {
                        val intent = Intent(this, clazz)
                        intent.putExtra("data", data)
                        intent.putExtra("from", "H5")
                        startActivity(intent)
                    }
                }
                //定点巡查任务
                12 -> {
                    val clazz = tryLoadCls("com.tencent.easyearn.guidepoint.ui.GPDetailActivity")
                    if (clazz != null) {
                        val intent = Intent(this, clazz)
                        intent.putExtra("data", data)
                        intent.putExtra("from", "H5")
                        startActivity(intent)
                    }
                }
                //地铁任务
                10 -> {
                    val clazz = tryLoadCls("com.tencent.easyearn.subway.ui.SubwayDetailActivity")
                    if (clazz != null) {
                        val intent = Intent(this, clazz)
                        intent.putExtra("data", data)
                        intent.putExtra("from", "H5")
                        startActivity(intent)
                    }
                }
            }
        }


    }

    /**
     * Looks a class up by its full name so this module needs no compile-time link to the detail
     * screens. A missing class prints a stack trace and returns null. Any other exception from
     * `Class.forName` is not caught here.
     */
    private fun tryLoadCls(classFullName: String): Class<*>? {
        return try {
            Class.forName(classFullName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val TAG = "RecruitWebActivity"
        @JvmStatic
        fun startRecruitWebActivity(context: Context, id: String) {
            val intent = Intent(context, RecruitWebActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)

        }
    }
}

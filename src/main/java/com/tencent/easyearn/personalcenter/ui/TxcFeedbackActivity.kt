/*
 * Hosts a web-based feedback page in a WebView through TxcClient. Callers start it with the
 * companion helper, which passes a page suffix as an extra. onCreate must store that suffix before
 * the lazy client is first used, because the suffix becomes part of the client's app id. Loading
 * sends the saved nickname and avatar, the user's open id and the phone model. Back presses and
 * file-chooser results are handed to the client.
 */
package com.tencent.easyearn.personalcenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.common.util.UUIDUtil
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.personalcenter.R
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.txcandroid.TxcClient
import com.tencent.txcandroid.TxcParameter
import kotlin.jvm.JvmStatic

class TxcFeedbackActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun launchTxcFeedBackActivity(ctx: Context, page: String) {
            val intent = Intent(ctx, TxcFeedbackActivity::class.java)
            intent.putExtra("page", page)
            ctx.startActivity(intent)
        }
    }

    /**
     * The value is read only once, when txcClient is first created. Changes made later do not
     * affect the client.
     */
    private var page = ""
    /**
     * Created on first access in loadWebView, after setContentView, so findViewById can find the
     * WebView. The app id and page are joined with no separator.
     */
    private val txcClient by lazy { TxcClient(this, findViewById(R.id.webView), getAppId() + page) }

    private fun getAppId(): String {
        // ApiConfig.isUseDebugApi chooses between the debug and release app ids.
        return if (ApiConfig.isUseDebugApi()) {
            "YOUR_DEBUG_TXC_APP_ID"
        } else {
            "YOUR_TXC_APP_ID"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the client id is then the bare app id.
        page = intent.getStringExtra("page") ?: ""
        setContentView(R.layout.business_activity_feedback_txc)
        initTitle()
        loadWebView()
    }

    private fun initTitle() {
        findViewById<TextView>(R.id.title).setText(com.tencent.easyearn.common.R.string.app_name)
        findViewById<ImageView>(R.id.backBtn).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.backBtn).setOnClickListener { finish() }
    }

    private fun loadWebView() {
        var nickName = PreferenceData.getString(this, "nickName", "")
        var headUrl = PreferenceData.getString(this, "headUrl", "")
        // A null or empty stored avatar is replaced by a default image URL.
        if (headUrl.isNullOrEmpty()) {
            //使用默认头像
            headUrl = "https://assets.example/app_setting_pic_head.png"
        }
        UUIDUtil.md5(AccountInfo.getUserOpenId() + nickName + headUrl + "SALT_PLACEHOLDER")
        txcClient.load(
            TxcParameter(
                AccountInfo.getUserOpenId(),
                nickName,
                headUrl,
                "企鹅汇图",
                "3.27.4",
                DeviceUtils.getPhoneModel()
            ).apply { Log.d("TxcFeedback", this.toString()) })
    }

    override fun onBackPressed() {
        // If goBack returns false, normal back handling runs and closes the activity.
        if (!txcClient.goBack()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passing the result on lets a file chooser opened by the web page receive the selected
        // file.
        txcClient.onFileChosen(requestCode, resultCode, data)
    }
}

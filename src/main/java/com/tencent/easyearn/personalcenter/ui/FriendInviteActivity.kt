/*
 * Shows the invite page in a WebView and connects it to native sharing. The page sends the invite
 * text through copyCode, which stores it, copies it to the clipboard and shows the bottom invite
 * card. inviteClick then hides the card and passes the stored text to a WeChat or QQ share dialog,
 * or to the SMS composer. Back presses step through the WebView history before the activity
 * closes.
 */
package com.tencent.easyearn.personalcenter.ui

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.H5ApiConfig
import com.tencent.easyearn.personalcenter.R
import com.tencent.easyearn.personalcenter.ui.dialog.InviteDialog
import kotlinx.android.synthetic.main.friend_invite_activity.*

class FriendInviteActivity : BaseActivity() {
    // Share page URL, carrying the user's openid as a query parameter; both URLs are assigned in
    // init before any page loads.
    private lateinit var indexUrl: String
    private lateinit var ruleUrl: String
    // Stays null until the page calls copyCode, so the share paths return early until then.
    private var inviteContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friend_invite_activity)
        init()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes only the back key's down event, so the up event never reaches the default
        // handling.
        if (event!=null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            processBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun init() {
        val userOpenId = AccountInfo.getUserOpenId()
        if (userOpenId == null) {
            ToastUtil.toastStr("获取用户id失败，请重试")
            finish()
        }
        indexUrl = H5ApiConfig.htmlBaseUrl() + "helper/share.html?openid=${userOpenId}"
        ruleUrl = H5ApiConfig.htmlBaseUrl() + "helper/Inviterules.html?"

        titleBar.setBackClickListener { processBack() }
        // 初始化Webview
        with(webView){
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            isVerticalScrollBarEnabled = false
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Returning false lets the WebView load every navigation itself, so links stay
                    // inside this screen.
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    // The rules action is hidden after each page load and shown again only when
                    // the new title contains "邀请". After ruleUrl loads, its title decides whether
                    // the action comes back.
                    titleBar.hideTextAction1()
                    if (view != null) {
                        titleBar.setTitle(view.title)
                        if (view.title.isNotEmpty() and view.title.contains("邀请")) {
                            titleBar.showTextAction1("活动规则"){
                                webView.loadUrl(ruleUrl)
                            }
                        }
                    }
                }
            }
            // Makes this activity callable from page scripts under the name "android"; only
            // @JavascriptInterface methods, here copyCode, are reachable.
            addJavascriptInterface(this@FriendInviteActivity, "android")
            loadUrl(indexUrl)
        }
    }

    @JavascriptInterface
    fun copyCode(text: String) {
        // WebView calls interface methods on a background thread rather than the UI thread, so the
        // view change below is posted through runOnUiThread.
        inviteContent = text
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboard?.let {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        }
        runOnUiThread {
            rlBottomInviteCard.visibility = View.VISIBLE
        }
    }

    /**
     * 显示对外链接分享的Dialog
     */
    private fun showInviteDialog(inviteType: InviteType, inviteContent: String?) {
        // Without text from copyCode there is nothing to share, so no dialog is shown.
        if (inviteContent == null || inviteContent.isEmpty()) {
            return
        }
        val inviteDialog = InviteDialog(this, inviteContent)
        inviteDialog.setInviteHint("去${inviteType.des}粘贴给好友")
        // MOMENTS and SMS fall through, keeping only the hint.
        when (inviteType) {
            InviteType.QQ -> inviteDialog
                    .setInviteIcon(R.drawable.ic_btn_invite_qq)
                    .setInviteButtonBackground(R.drawable.btn_bg_invite_qq)
                    .setOnclickListener { inviteApp("com.tencent.mobileqq") }
            InviteType.WECHAT -> inviteDialog
                    .setInviteIcon(R.drawable.ic_btn_invite_wechat)
                    .setInviteButtonBackground(R.drawable.btn_bg_invite_wechat)
                    .setOnclickListener { inviteApp("com.tencent.mm") }
            else -> {}
        }
        inviteDialog.show()
    }


    /**
     * 去应用分享码
     */
    private fun inviteApp(packageName: String) {
        val packageManager = packageManager
        var intent: Intent? = null
        // Returns null when no launchable app with that package is installed.
        intent = packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            ToastUtil.toastStr("检查到您手机没有安装待启动应用，请安装后再重试")
        } else {
            // Lets the target app start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

    }

    private fun inviteSms(content: String?) {
        if (content == null || content.isEmpty()) {
            return
        }
        // A bare smsto: URI leaves the recipient empty, so the user chooses whom to send to.
        val url = "smsto:"
        try {
            val uri = Uri.parse(url)
            val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
            sendIntent.putExtra("address", "")
            sendIntent.putExtra("sms_body", content)
            startActivity(sendIntent)
        }catch (ae:ActivityNotFoundException){
            ToastUtil.toastStr("短信启动失败，请您手动开启并复制")
        }
    }

    // Shared by the hardware back key and the title bar back button.
    private fun processBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    /**
     *  邀请按钮的点击事件
     */
    fun inviteClick(view: View) {
        // The card only reappears on the next copyCode call.
        rlBottomInviteCard.visibility = View.GONE
        when (view.id) {
            R.id.tvInviteWeChat -> showInviteDialog(InviteType.WECHAT, inviteContent)
            R.id.tvInviteQQ -> showInviteDialog(InviteType.QQ, inviteContent)
            R.id.tvInviteWeCircle -> {
                // No intent is started here; the text already on the clipboard from copyCode is
                // what the user shares.
                ToastUtil.toastStr("专属邀请链接已复制到剪贴板，快去分享吧！")
            }
            R.id.tvInviteMsg -> inviteSms(inviteContent)
        }
    }

    // des fills the dialog hint; for example, WECHAT gives "去微信粘贴给好友".
    enum class InviteType(val des: String) {
        WECHAT("微信"),
        QQ("QQ"),
        MOMENTS("朋友圈"),
        SMS("短信")
    }


}

/*
 * Screen for deleting the user's account: the button opens a confirm dialog, whose second button
 * sends the logout request while a loading dialog shows. A successful reply logs the user out
 * locally through AccountManager. An error code saying cash or tasks remain triggers an
 * authorization query, and any other failure shows AccountClearFailedDialog with the server
 * message. The query's state decides whether to open the authorization submit screen at once or to
 * show a dialog pointing either to that screen or to the main page. Target activities are found by
 * class name at runtime and skipped if absent.
 */
package com.tencent.easyearn.common.ui.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.appinfo.AccountManager
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonTitleView
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.AuthQueryReq
import com.tencent.easyearn.framework.network.AuthQueryResponse
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.BaseRequest
import com.tencent.easyearn.framework.network.BaseResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.model.AuthQueryInfo

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccountClearActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    /**
     * Built once on first use and reused. Its second button starts the logout request before
     * closing.
     */
    private val removeAccountDialog by lazy {
        CommonDialog(
            this,
            getString(R.string.account_remove_dialog_desc)
        ).apply {
            setBtnString("暂不注销", "继续注销")
            setBtnClickListener({
                dismiss()
            }, {
                startClearAccount()
                dismiss()
            })
        }
    }

    /**
     * One shared loading dialog. startClearAccount uses isShowing as a guard against a second
     * request, and on the cash or task path it stays up until the authorization reply arrives.
     */
    private val loadingDialog by lazy {
        CommonLoadingDialog.getDialog(this, "加载中......")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cm_activity_account_remove)
        initView()
    }

    private fun initView() {
        findViewById<CommonTitleView>(R.id.titleView).apply {
            setTitle("账号注销")
            setBackClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.descTv).apply {
            // Parsed as HTML so that the 15-day part shows in red bold; the colour and tags are in
            // the string itself.
            text = Html.fromHtml("账号注销后，以下信息将被清空且无法找回，且<font color= \"#FF4433\"><b><tt>15天</tt></b></font>无法再使用同一微信账号再次登录")
        }
        findViewById<Button>(R.id.clearAccountBtn).apply {
            setOnClickListener {
                // The guard keeps a second tap from showing the same dialog again.
                if (!removeAccountDialog.isShowing) {
                    removeAccountDialog.show()
                }
            }
        }
    }

    private fun startClearAccount() {
        // While the loading dialog is up a request is already in flight, so the call does nothing.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
            val baseReqInfo = BaseRequest(BaseInfo.build())
            // The request runs on the io scheduler and the callbacks run on the main thread, where
            // dialogs and toasts can be shown.
            NewApiRepository.getInstance().apiService.logoutAccount(baseReqInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseResponse<String>>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        // A network or parsing failure is logged, the loader closes and the user
                        // is asked to retry.
                        LogUtils.e("AccountClearActivity", e?.message)
                        loadingDialog.dismiss()
                        ToastUtil.toastStr("服务异常，请重试")
                    }

                    override fun onNext(t: BaseResponse<String>) {
                        if (t.isSuccess) {
                            loadingDialog.dismiss()
                            ToastUtil.toastWithIcon("账号已注销成功", R.drawable.success)
                            // Local logout happens only after the server confirms.
                            logoutAccount()
                        } else if (t.code == ERROR_CASH_NOT_ZERO || t.code == ERROR_TASK_NOT_ZERO) {
                            // The loading dialog is left showing here; processAuthDetail closes it
                            // when its query replies.
                            processAuthDetail(this@AccountClearActivity, t.code)
                        } else {
                            loadingDialog.dismiss()
                            // Any other code shows the server's message in the failure dialog.
                            AccountClearFailedDialog(this@AccountClearActivity, t.msg).show()
                        }
                    }
                })

        }
    }

    private fun logoutAccount() {
        AccountManager.userLogout()
    }

    private fun processAuthDetail(context: Context, errorCode: Int) {
        val baseRequest = BaseInfo.build()
        // errorCode is not sent; it is carried through only to pick the dialog text and buttons.
        val authQueryReq = AuthQueryReq(baseRequest, 1)
        NewApiRepository.getInstance().apiService.authorizationQuery(authQueryReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AuthQueryResponse>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    // A failed query just closes the loader, with no message to the user.
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                }

                override fun onNext(t: AuthQueryResponse) {
                    if (loadingDialog.isShowing) {
                        loadingDialog.dismiss()
                    }
                    if (t.isSuccess) {
                        val dataBean = t.data
                        // States 0 and 2 show the choice dialog, and states 1 and 3 open the
                        // submit screen directly. Any other state does nothing after the loader
                        // closes.
                        when (dataBean.state) {
                            0 -> {
                                buildErrorProcessDialog(context, errorCode, dataBean).show()
                            }
                            1 -> {
                                startAuthSubmitActivity(this@AccountClearActivity, dataBean, 1)
                            }
                            2 -> {
                                buildErrorProcessDialog(context, errorCode, dataBean).show()
                            }
                            3 -> {
                                startAuthSubmitActivity(this@AccountClearActivity, dataBean, 1)
                            }
                        }
                    } else {
                        // A non-success reply shows the server's message as a toast.
                        ToastUtil.toastStr(t.msg)
                    }
                }
            })
    }

    private fun buildErrorProcessDialog(
        context: Context,
        errorCode: Int,
        authQueryInfo: AuthQueryInfo
    ): CommonDialog {
        var content = ""
        var extra = ""
        // Only the two error codes set text. Any other code would leave content and extra empty
        // and the buttons unset, but processAuthDetail is reached only with these two.
        when (errorCode) {
            ERROR_TASK_NOT_ZERO -> {
                content = "当前账号有未完成的任务，请先处理"
                extra = "点击我的任务-长按任务列表删除任务"
            }
            ERROR_CASH_NOT_ZERO -> {
                content = "当前账号有未提现金额，请先处理"
                extra = "点击个人中心-全部提现"
            }
        }
        return CommonDialog(context, content, extra).apply {
            // The left button opens the auth submit screen and the right button opens the main
            // page. Its "to" extra is empty for cash and "mytask" for tasks.
            when (errorCode) {
                ERROR_CASH_NOT_ZERO -> {
                    setBtnString("无法提现", "去提现")
                    setBtnClickListener({
                        startAuthSubmitActivity(this@AccountClearActivity, authQueryInfo, 1)
                        dismiss()
                    }, {
                        startMainPage(this@AccountClearActivity, "")
                        dismiss()
                    })
                }
                ERROR_TASK_NOT_ZERO -> {
                    setBtnString("无法完成", "去完成")
                    setBtnClickListener({
                        startAuthSubmitActivity(this@AccountClearActivity, authQueryInfo, 1)
                        dismiss()
                    }, {
                        startMainPage(this@AccountClearActivity, "mytask")
                        dismiss()
                    })
                }
            }
        }
    }

    fun startAuthSubmitActivity(context: Context, authQueryInfo: AuthQueryInfo, type: Int) {
        // Resolved by name at runtime; if the class is not present, nothing starts.
        val cls = tryLoadCls("com.tencent.easyearn.poiv2.ui.identity.AuthorizationSubmitActivity")
        if (cls != null) {
            val intent = Intent(context, cls)
            // putExtra accepts AuthQueryInfo only as a Serializable or Parcelable value, so the
            // submit screen reads it back under "auth_query".
            intent.putExtra("auth_query", authQueryInfo)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private fun startMainPage(context: Context, page: String) {
        val cls = tryLoadCls("com.tencent.easyearn.ui.MainEntry")
        if (cls != null) {
            val intent = Intent(context, cls)
            // "to" names the page to open: an empty string from the cash dialog or "mytask" from
            // the task dialog.
            intent.putExtra("to", page)
            context.startActivity(intent)
        }
    }

    private fun tryLoadCls(classFullName: String): Class<*>? {
        // Returns null instead of throwing when the class is missing; the stack trace is only
        // printed.
        var cls: Class<*>? = null
        try {
            cls = Class.forName(classFullName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return cls
    }

    companion object {
        /**
         * Compared with BaseResponse.code in onNext; both codes lead to processAuthDetail and pick
         * the texts and buttons in buildErrorProcessDialog.
         */
        const val ERROR_CASH_NOT_ZERO = 70103
        const val ERROR_TASK_NOT_ZERO = 70104
    }
}

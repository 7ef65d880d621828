/*
 * Removes the user's real-name verification after a tap on the logout button. userLogout shows a
 * shared loading dialog and sends the request through an RxJava chain that runs on the IO
 * scheduler and delivers results on the main thread. On success the screen sets RESULT_OK and
 * closes. Codes 70103 and 70104 pass control to processAuthDetail, which queries the authorization
 * state and then either shows a dialog from buildErrorProcessDialog or opens the submission
 * screen. Target activities are looked up by class name at runtime, so a missing class skips the
 * navigation without an error.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonIconDialog
import com.tencent.easyearn.common.ui.CommonTitleView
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
import com.tencent.easyearn.network.LogoutApi
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.IdentityData

import iShare.rspInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IdentityHintActivity : BaseActivity() {

    /**
     * Created on first use and shared by userLogout and processAuthDetail. Every path that ends a
     * request closes it: success, error or failure.
     */
    private val loadingDialog: CommonLoadingDialog by lazy {
        CommonLoadingDialog.getDialog(this@IdentityHintActivity, "请稍候......")
    }

    /**
     * Gives the base class an empty IdentityData, and nothing in this screen fills it.
     */
    override fun initUIData(): IdentityData {
        return IdentityData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_layout_identity_hint_activity)
        findViewById<CommonTitleView>(R.id.titleView).setTitle("更改实名认证")
        // The back arrow only finishes, so the caller gets the default canceled result.
        findViewById<CommonTitleView>(R.id.titleView).setBackClickListener { finish() }
    }

    /**
     * Shows a one-button icon dialog saying the verification cannot be removed, and the button
     * only closes it.
     */
    fun fail() {
        CommonIconDialog(this, "无法注销当前实名信息", getString(R.string.identity_can_logout_refuse))
            .apply {
                // Style 1 is Typeface.BOLD, so the title is drawn bold.
                tvTitle.setTypeface(null, 1)
                setIcon(R.drawable.ic_main_over_time).setBtnString("我知道了") {
                    dismiss()
                }.show()
            }
    }

    /**
     * Coroutine form of the removal. It waits for the logout API off the main thread and switches
     * to Main only to show the fail dialog or to finish. A nonzero code leads to the fail dialog,
     * and zero finishes with RESULT_OK.
     */
    private fun userLogout_old() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val ret = LogoutApi.getInstance().requestAsync("logOutUserVerify").await()
                if (ret.get("", 1) as Int != 0) {
                    if (ret.containsKey("rspMsg")) {
                        ToastUtil.toastStr("实名认证信息注销失败: ${(ret.get("rspMsg") as rspInfo).msg}")
                    }
                    withContext(Dispatchers.Main) { fail() }
                } else {
                    ToastUtil.toastStr("实名认证信息注销成功")
                    withContext(Dispatchers.Main) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Sends the removal request. For codes 70103 and 70104 the loading dialog stays visible during
     * the hand-off, and processAuthDetail closes it when its own query ends.
     */
    private fun userLogout() {
        loadingDialog.show()
        val req = BaseRequest(BaseInfo.build())
        NewApiRepository.getInstance().apiService.logoutVerify(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<String>>() {
                // Transport or parsing failures arrive here, not in onNext, so the dialog has to
                // be closed here as well.
                override fun onError(e: Throwable?) {
                    loadingDialog.dismiss()
                    ToastUtil.toastStr("服务出现异常，请刷新重试")
                    LogUtils.e("IdentityHintActivity", e?.message)
                }

                override fun onNext(t: BaseResponse<String>) {
                    if (t.isSuccess) {
                        loadingDialog.dismiss()
                        ToastUtil.toastStr("实名认证信息注销成功")
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // For example, code 70104 skips the failure toast and goes to the
                        // authorization query, which later picks the unfinished-task dialog.
                        if (t.code == 70103 || t.code == 70104) {
                            processAuthDetail(this@IdentityHintActivity, t.code)
                        } else {
                            loadingDialog.dismiss()
                            ToastUtil.toastStr("实名认证信息注销失败: ${t.msg}")
                        }
                    }
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Queries the authorization state with request type 2 and routes on the result. errorCode is
     * only carried along to choose the dialog text.
     */
    private fun processAuthDetail(context: Context, errorCode: Int) {
        val info = BaseInfo.build()
        val req = AuthQueryReq(info, 2)
        NewApiRepository.getInstance().apiService.authorizationQuery(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<AuthQueryResponse>() {
                override fun onError(e: Throwable?) {
                    loadingDialog.dismiss()
                    ToastUtil.toastStr("服务出现异常，请刷新重试")
                }

                override fun onNext(t: AuthQueryResponse) {
                    loadingDialog.dismiss()
                    // States 0 and 2 show the follow-up dialog, and states 1 and 3 open the
                    // submission screen. Any other state leaves the user here with the loading
                    // dialog already closed.
                    when (t.data.state) {
                        0 -> {
                            buildErrorProcessDialog(context, errorCode, t.data).show()
                        }

                        1 -> {
                            startAuthSubmitActivity(this@IdentityHintActivity, t.data, 2)
                        }

                        2 -> {
                            buildErrorProcessDialog(context, errorCode, t.data).show()
                        }

                        3 -> {
                            startAuthSubmitActivity(this@IdentityHintActivity, t.data, 2)
                        }
                    }
                }

                override fun onCompleted() {

                }

            })
    }

    /**
     * Builds the dialog for the given code without showing it. 70103 asks the user to withdraw the
     * remaining balance, and 70104 asks them to clear unfinished tasks. In both cases the first
     * button opens the submission screen and the second opens the main page with an empty or
     * "mytask" target. Each button closes the dialog after it starts the navigation.
     */
    private fun buildErrorProcessDialog(
        context: Context,
        errorCode: Int,
        authQueryInfo: AuthQueryInfo
    ): CommonDialog {
        var title = "";
        var content = "";
        val commonDialog = when (errorCode) {
            70103 -> {
                title = "当前账号有未提现金额，请先处理"
                content = "点击个人中心-全部提现"
                CommonDialog(context, title, content).apply {
                    setBtnString("无法提现", "去提现")
                    setBtnClickListener({
                        startAuthSubmitActivity(this@IdentityHintActivity, authQueryInfo, 2)
                        this@apply.dismiss()
                    }, {
                        startMainPage(this@IdentityHintActivity, "")
                        this@apply.dismiss()
                    })
                }
            }

            70104 -> {
                title = "当前账号有未完成的任务，请先处理"
                content = "点击我的任务-长按任务列表删除任务"

                CommonDialog(context, title, content).apply {
                    setBtnString("无法完成", "去完成")
                    setBtnClickListener({
                        startAuthSubmitActivity(this@IdentityHintActivity, authQueryInfo, 2)
                        this@apply.dismiss()
                    }, {
                        startMainPage(this@IdentityHintActivity, "mytask")
                        this@apply.dismiss()
                    })
                }
            }
            else -> CommonDialog(context, title, content)
        }
        return commonDialog
    }

    /**
     * Passes the query result and type to the submission screen as the "auth_query" and "type"
     * extras. If the class cannot be loaded, nothing starts.
     */
    fun startAuthSubmitActivity(context: Context, authQueryInfo: AuthQueryInfo, type: Int) {
        val cls =
            tryLoadCls("com.tencent.easyearn.poiv2.ui.identity.AuthorizationSubmitActivity")
        cls?.let {
            val intent = Intent(context, cls).apply {
                putExtra("auth_query", authQueryInfo)
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The "to" extra names the page the main entry should open.
     */
    private fun startMainPage(context: Context, page: String) {
        val cls = tryLoadCls("com.tencent.easyearn.ui.MainEntry")
        cls?.let {
            val intent = Intent(context, cls).apply {
                putExtra("to", page)
            }
            context.startActivity(intent)
        }
    }

    //尝试加载类
    private fun tryLoadCls(classFullName: String): Class<*>? {
        // Returns null instead of throwing when the class is absent. Only ClassNotFoundException
        // is caught, and its stack trace is printed.
        var cls: Class<*>? = null
        try {
            cls = Class.forName(classFullName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return cls
    }

    /**
     * Only btnLogout is handled, and clicks from any other view do nothing.
     */
    fun doClick(view: View) {
        when (view.id) {
            R.id.btnLogout -> {
                userLogout()
            }
        }
    }
}

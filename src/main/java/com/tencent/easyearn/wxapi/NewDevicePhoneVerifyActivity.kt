/*
 * Shows a dialog where the user enters a phone number, asks the server to text a verification code
 * to it, and passes the number and the entered code to an OnProcessListener on confirm. initView
 * wires the buttons and two text watchers: one copies the phone field into phoneNumber, the other
 * enables confirm only while the code passes CheckUtil.isSMSCheckCode. The verify button checks
 * the number, starts a 60-second countdown and sends the SMS request through Rx, running the call
 * on the IO scheduler and handling the result on the main thread. A private suspend helper turns
 * an OkHttp call into a string result and parses it as JSON.
 */
package com.tencent.easyearn.wxapi

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tencent.easyearn.R
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.BaseResponse
import com.tencent.easyearn.framework.network.NoLoginRepository
import com.tencent.easyearn.framework.network.SmsReq
import com.tencent.easyearn.personalcenter.ui.MyCountDownTimer
import kotlinx.android.synthetic.main.activity_device_phone_verify.*
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NewDevicePhoneVerifyActivity: Dialog {

    /**
     * Nullable, so a confirm with no listener set still closes the dialog but delivers nothing.
     */
    var mProcessListener: OnProcessListener? = null;

    /**
     * Empty until the user types, because the phone watcher in initView is the only thing that
     * writes it.
     */
    var phoneNumber: String = ""

    /**
     * One listener serves all four buttons; both cancel and modify-phone just close the dialog.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener {
        when(it.id) {
            R.id.confirmBtn -> performBindClick()
            R.id.cancleVerifyBtn -> dismiss()
            R.id.modifyPhone -> dismiss()
            R.id.verifyBtn -> sendVerifyCode(phoneNumber)
        }
    }

    /**
     * Lazy, so verifyBtn is looked up on first use, which is after onCreate has set the layout;
     * the timer runs 60000 ms in 1000 ms ticks, giving 60 ticks.
     */
    private val countDownTimer: MyCountDownTimer by lazy {
        MyCountDownTimer(60000, 1000, verifyBtn, context)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, processListener: OnProcessListener) : this(context){
        mProcessListener = processListener
    }


    companion object {

        const val TAG = "NewDevicePhoneVerifyActivity"

        @JvmStatic
        fun launch(ctx: Context, processListener: OnProcessListener) {
            NewDevicePhoneVerifyActivity(ctx, processListener).show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_phone_verify)
        initView()
    }

    override fun onStart() {
        super.onStart()
        try {
            // If the platform has no such id, the lookup finds no view and the call on it throws;
            // the catch logs this so the width setup below still runs.
            val id = context.resources.getIdentifier("android:id/titleDivider", null, null)
            val divider = findViewById<View>(id)
            divider.setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //取消dialog背景全局颜色
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window!!.attributes
        // Dialog width is 90% of the screen, e.g. 1080 px wide gives (1080 * 0.9).toInt() = 972
        // px.
        params.width = (ScreenUtil.getScreenWidth(context) * 0.9).toInt()
        window!!.attributes = params
    }

    private fun initView() {
        titleDes.text = "验证码将发送至" + AccountInfo.getHiddenPhone()

        // Starts disabled; only the code watcher below turns it on.
        confirmBtn.isEnabled = false
        confirmBtn.setOnClickListener(clickListener)
        cancleVerifyBtn.setOnClickListener(clickListener)
        modifyPhone.setOnClickListener(clickListener)
        verifyBtn.alpha = 1F
        verifyBtn.setOnClickListener(clickListener)
        verifyCodeEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-checked on every edit, so deleting a character can disable confirm again.
                confirmBtn.isEnabled = CheckUtil.isSMSCheckCode(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        phoneNumEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                phoneNumber = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun performBindClick() {
        var verifyCode = verifyCodeEdit.text.toString()
        // An empty code gets a toast, a malformed one shows the inline error, and only a valid one
        // reaches the listener.
        if (verifyCode.isEmpty()) {
            ToastUtil.toastStr("验证码不能为空")
        } else if (!CheckUtil.isSMSCheckCode(verifyCode)){
            confirmErrorTv.visibility = View.VISIBLE
        } else {
            confirmErrorTv.visibility = View.GONE
            // Sends the number typed in the field, not the masked account phone shown in the
            // title.
            mProcessListener?.onConfirm(phoneNumber, verifyCode)
            dismiss()
        }
    }



    private fun sendVerifyCode(phoneNumber: String) {
        //验证手机号码
        if (phoneNumber.isEmpty()) {
            ToastUtil.toastStr("请输入手机号码")
            return
        }
        if (!CheckUtil.isMobile(phoneNumber)) {
            ToastUtil.toastStr("手机号码不合法，请重新输入")
            return
        }
        // Clears the previous code, which also reruns the code watcher on the empty text.
        verifyCodeEdit.text.clear()
        //开始计时器
        countDownTimer.start()
        //请求验证码
        NoLoginRepository.getInstance().getApiService()
            .sendSmsAuthCode(SmsReq(BaseInfo.build(), phoneNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<String>>(){
                override fun onCompleted() {

                }

                // On a network or parsing error, it logs, shows a toast and calls the timer's
                // onFinish handler directly.
                override fun onError(throwable: Throwable) {
                    throwable.printStackTrace()
                    ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                    countDownTimer.onFinish()
                }

                // A non-null response that reports failure shows only the server message and
                // leaves the countdown running; only a null response also calls onFinish.
                override fun onNext(infoResponse: BaseResponse<String>?) {
                    if (infoResponse != null) {
                        if (infoResponse.isSuccess) {
                            ToastUtil.toastStr("短信下发成功")
                        } else {
                            ToastUtil.toastStr(infoResponse.msg)
                        }
                    } else {
                        ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                        countDownTimer.onFinish()
                    }
                }
            })
    }


    /**
     * Creates a new OkHttpClient for each call. An empty body returns null, and any other body is
     * handed to JSONObject, which throws if it is not valid JSON.
     */
    private suspend fun performRequest(url: String): JSONObject? {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val call = client.newCall(request)
        val resBody = call.await()
        return if (resBody.isNotEmpty()) JSONObject(resBody) else null
    }

    /**
     * Wraps the callback-based enqueue in a suspension that resumes once. A non-2xx status becomes
     * an IllegalStateException naming the URL, and a missing body becomes an empty string.
     */
    private suspend fun Call.await(): String {
        return suspendCoroutine { continuation: Continuation<String> ->
            this.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        continuation.resume(response.body()?.string() ?: "")
                    } else {
                        continuation.resumeWithException(IllegalStateException("perform ${response.request().url()} failed"))
                    }
                }
            })
        }
    }

}

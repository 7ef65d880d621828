/*
 * A dialog that verifies the account's phone number by SMS code before reporting success to a
 * caller-supplied listener. launch builds it with an OnVerifyListener and shows it; onCreate
 * inflates the layout and wires every view through initView. Tapping the verify button clears the
 * input, starts a 60-second countdown and asks the server to send a code to the phone from
 * AccountInfo. The confirm button stays disabled until the typed text passes
 * CheckUtil.isSMSCheckCode. Confirming posts the code and phone for checking on an IO thread and
 * handles the reply on the main thread, calling onVerifySuc and dismissing on success.
 */
package com.tencent.easyearn.common.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.ScreenUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.InfoResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.SmsAuthCodeReq

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import java.io.IOException

class PhoneVerifyActivity : Dialog {
    constructor(context: Context) : super(context)
    constructor(context: Context, verifyListener: OnVerifyListener) : this(context) {
        onVerifyListener = verifyListener
    }

     /**
      * Nullable, and every call goes through ?., so the dialog still works without a listener;
      * results are then just not reported.
      */
     var onVerifyListener: OnVerifyListener? = null

    /**
     * One listener is shared by all four clickable views and dispatches on the view id; the code
     * is always sent to the stored account phone, since the dialog has no phone input.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.confirmBtn -> performBindClick()
            R.id.verifyBtn -> {
                val phone = AccountInfo.getPhoneNumber()
                sendVerifyCode(phone)
            }
            R.id.cancleVerifyBtn -> {
                dismiss()
            }
            R.id.modifyPhone -> {
                onVerifyListener?.goModifyPhone()
                dismiss()
            }
        }
    }

    /**
     * Lazy because findViewById only works after setContentView in onCreate; the timer is first
     * touched on a verify tap, which can only happen after that. Total 60000 ms with a 1000 ms
     * tick gives 60 ticks.
     */
    private val countDownTimer by lazy {
        MyCountDownTimer(COUNT_TIME, 1000, findViewById(R.id.verifyBtn), context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_verify)

        initView()
    }

    override fun onStart() {
        super.onStart()

        try {
            // getIdentifier returns 0 when no such id exists, and any exception from the lookup or
            // the colour call is caught and printed, so the dialog still opens.
            val dividerId = context.resources.getIdentifier("android:id/titleDivider", null, null)
            findViewById<View>(dividerId).setBackgroundColor(Color.TRANSPARENT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The transparent window background lets the layout draw its own shape, and the width is
        // set to 90% of the screen, e.g. 1080 px gives 972 px.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val p = window!!.attributes
        p.width = (ScreenUtil.getScreenWidth(context) * 0.9).toInt()
        window!!.attributes = p
    }

    private fun initView() {
        // The title shows the masked phone from AccountInfo rather than the full number.
        findViewById<TextView>(R.id.titleDes).text = "验证码将发送至${AccountInfo.getHiddenPhone()}"

        (findViewById<Button>(R.id.confirmBtn)).apply {
            // Disabled at start; only the text watcher below turns it on, once the input is a
            // valid code.
            isEnabled = false
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(R.id.cancleVerifyBtn).apply {
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(R.id.modifyPhone).apply {
            setOnClickListener(clickListener)
        }

        findViewById<TextView>(R.id.verifyBtn).apply {
            alpha = 1f
            setOnClickListener(clickListener)
        }
        findViewById<EditText>(R.id.verifyCodeEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, so deleting a digit from a valid code disables confirm
                // again.
                val checksmsOK = CheckUtil.isSMSCheckCode(s.toString())
                findViewById<Button>(R.id.confirmBtn).apply {
                    isEnabled = checksmsOK
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Any focus change hides the error left by a failed confirm, and the divider under the
        // code field is highlighted while it has focus and dimmed to 30% alpha otherwise.
        findViewById<EditText>(R.id.verifyCodeEdit).setOnFocusChangeListener { _, hasFocus ->
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE

            if (hasFocus) {
                findViewById<View>(R.id.dividerLine2).apply {

                    setBackgroundColor(
                        context.resources.getColor(
                            R.color.common_selected_color
                        )
                    )
                    alpha = 1f
                }
            } else {
                findViewById<View>(R.id.dividerLine2).apply {

                    setBackgroundColor(context.resources.getColor(R.color.black))
                    alpha = 0.3f
                }
            }
        }
    }

    /**
     * 校验短信验证码
     */
    private fun performBindClick() {
        // The input is checked again here even though the button is only enabled for valid text:
        // empty input gives a toast, a badly formed code shows the inline error and stops.
        val checkCode = findViewById<EditText>(R.id.verifyCodeEdit).text.toString()
        if (checkCode.isEmpty()) {
            ToastUtil.toastStr("验证码不能为空")
            return
        } else {
            val checksmsOK = CheckUtil.isSMSCheckCode(checkCode)
            if (!checksmsOK) {
                findViewById<TextView>(R.id.confirmErrorTv).visibility = View.VISIBLE
                return
            } else {
                findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            }
        }

        val apiService = NewApiRepository.getInstance().getApiService()
        val baseInfo = BaseInfo.build()
        val phoneNumber = AccountInfo.getPhoneNumber()

        // The work runs on the IO scheduler and the result is observed on the main thread, so the
        // toasts and dismiss below run on the UI thread.
        apiService.checkSmsAuthCode(SmsAuthCodeReq(baseInfo, phoneNumber, checkCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<InfoResponse?>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.toastStr("验证失败，请您稍后再试")
                }

                // A null reply counts as failure; a non-success reply shows the server's own msg
                // and leaves the dialog open for another try.
                override fun onNext(checkSMSCodeRsp: InfoResponse?) {
                    checkSMSCodeRsp?.let {
                        if (it.isSuccess()) {
                            // The listener is told before dismissing, so it runs while the dialog
                            // is still showing.
                            onVerifyListener?.onVerifySuc()
                            dismiss()
                        } else {
                            ToastUtil.toastStr(it.msg)
                        }
                    } ?: let {
                        ToastUtil.toastStr("验证失败，请您稍后再试")
                    }
                }

                override fun onCompleted() {
                }
            })
    }

    private fun sendVerifyCode(phone: String) {
        // Any earlier code is cleared and the countdown starts before the request goes out, not
        // after it succeeds.
        findViewById<EditText>(R.id.verifyCodeEdit).text.clear()
        countDownTimer.start()
        val apiService = NewApiRepository.getInstance().getApiService()
        val baseInfo = BaseInfo.build()
        // The same request type as the check call, with an empty string in the code field.
        apiService.sendSmsAuthCode(SmsAuthCodeReq(baseInfo, phone, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<InfoResponse?>() {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                    // The timer's finish callback is called straight away instead of waiting out
                    // the 60 seconds.
                    countDownTimer.onFinish()
                }

                // On success, and on a non-success reply with a msg, the countdown keeps running;
                // only a null reply ends it early.
                override fun onNext(sendSMSCodeRsp: InfoResponse?) {
                    sendSMSCodeRsp?.let {
                        if (it.isSuccess()) {
                            ToastUtil.toastStr("短信下发成功")
                        } else {
                            ToastUtil.toastStr(it.msg)
                        }
                    } ?: let {
                        ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                        countDownTimer.onFinish()
                    }
                }

                override fun onCompleted() {
                }
            })
    }

    /**
     * Builds a fresh OkHttpClient for each call, suspends until the body arrives, and returns null
     * for an empty body; a non-JSON body makes the JSONObject constructor throw JSONException.
     */
    private suspend fun performRequest(url: String): JSONObject? {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        val call = client.newCall(request)
        val result = call.await()

        return if (result.isNotEmpty()) {
            JSONObject(result)
        } else null
    }

    /**
     * Bridges OkHttp's async enqueue to a coroutine: a network failure resumes with its
     * IOException, a non-2xx status resumes with an IllegalStateException naming the URL, and a
     * missing body becomes an empty string.
     */
    private suspend fun Call.await(): String {
        return suspendCoroutine {
            enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    it.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        it.resume(response.body()?.string() ?: "")
                    } else {
                        it.resumeWithException(IllegalStateException("perform ${response.request().url()} failed"))
                    }
                }
            })
        }
    }

    companion object {
        const val TAG = "PhoneVerifyActivity"

        /**
         * 60 * 1000 = 60000 ms, the length of the resend countdown.
         */
        private const val COUNT_TIME: Long = 60 * 1000

        /**
         * 拉起此界面
         */
        @JvmStatic
        fun launch(ctx: Context, verifyListener: OnVerifyListener) {
            PhoneVerifyActivity(ctx, verifyListener).show()
        }
    }
}

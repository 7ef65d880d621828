/*
 * Binds a phone number to the account through a two-step flow driven by this activity's views. The
 * user types a phone number, which unlocks the send-code button; sendVerifyCode starts a countdown
 * and asks the server to send an SMS code. Once both the phone and code fields pass CheckUtil, the
 * confirm button is enabled; performBindClick first checks the code with the server, then hands
 * the phone and optional invite code to AppRetrieveData as task 44. The callback object parses
 * that task's reply and, on success, stores the phone number and opens the main entry screen.
 * Field focus listeners only restyle the divider lines and error labels.
 */
package com.tencent.easyearn.personalcenter.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group

import com.qq.jce.wup.UniPacket
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.activity.BaseCompatActivity
import com.tencent.easyearn.common.util.CBOfNetworkOperation
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.InfoResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.SmsAuthCodeReq
import com.tencent.easyearn.personalcenter.R
import com.tencent.easyearn.personalcenter.logic.AppRetrieveData
import com.tencent.easyearn.personalcenter.logic.PersonnalTracker
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import com.tencent.jasmine.utils.log.e

import iShare.rspInfo

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject
import org.slf4j.LoggerFactory

import java.io.IOException

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Screen for entering a phone number, an SMS code and an optional invite code; every view lookup
 * goes through findViewById on the layout set in onCreate.
 */
class PhoneBindActivity : BaseCompatActivity() {

    /**
     * Bundle keys used when passing the phone and invite code to AppRetrieveData, plus the log
     * tag.
     */
    companion object {
        const val PHONE_NUMBER = "phone_number"
        const val INVITATION_NUMBER = "invitation_number"
        const val TAG = "PhoneBindActivity"

        /**
         * Starts this screen with a plain intent that carries no extras, so all input comes from
         * the user.
         */
        @JvmStatic
        fun launch(ctx: Context) {
            val intent = Intent(ctx, PhoneBindActivity::class.java)
            ctx.startActivity(intent)
        }
    }
    private val logger = LoggerFactory.getLogger(TAG)
    /**
     * Shared handler for the confirm and send-code buttons; the send-code button only gets this
     * listener while the phone field holds a valid number, so a tap always reads a number that
     * passed isMobile.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.confirmBtn -> performBindClick()
            R.id.verifyBtn -> {
                // 获取手机号码输入框中的当前的手机号码
                sendVerifyCode(findViewById<EditText>(R.id.phoneNumEdit).text.toString())
            }
            else -> {
                /* no-op */
            }
        }
    }

    /**
     * Logs coroutine failures and reports them as network feedback; it implements
     * CoroutineExceptionHandler by hand so it can be added to a coroutine context as an element.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.e("coroutine: error ${exception.message}")
            FeedBack.report(
                comment = exception.message ?: "request failed",
                msgType = MsgType.NETWORK,
                module = Module.STREET,
                interfaceName = "performBindClick"
            )
        }
    }

    private var phoneBindJob: Job? = null

    /**
     * Lazy so the button lookup happens on first use, after setContentView has inflated the
     * layout; an eager initializer would run before onCreate and find no view.
     */
    private val countDownTimer: MyCountDownTimer by lazy {
        MyCountDownTimer(
            60000, 1000, findViewById(R.id.verifyBtn), this@PhoneBindActivity
        )
    }

    /**
     * The layout must be set before initView, since every listener set there looks its views up by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_bind)

        initView()
    }

    /**
     * Wires the input rules: confirm stays disabled until phone and code both pass CheckUtil, and
     * each focus change restyles that field's divider and hides the shared confirm error.
     */
    private fun initView() {
        // Starts disabled; only the two text watchers below can enable it.
        findViewById<Button>(R.id.confirmBtn).isEnabled = false
        findViewById<Button>(R.id.confirmBtn).setOnClickListener(clickListener)
        findViewById<Group>(R.id.inviteGroup).visibility = View.VISIBLE

        // Recomputes button state after each edit of the phone field; confirm is first forced off
        // and re-enabled only if both checks pass.
        findViewById<EditText>(R.id.phoneNumEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.confirmBtn).isEnabled = false
                // A valid number makes the send-code button clickable and fully opaque; an invalid
                // one dims it to 0.3 and removes its listener.
                if (CheckUtil.isMobile(s?.toString())) {
                    findViewById<TextView>(R.id.verifyBtn).setOnClickListener(clickListener)
                    findViewById<TextView>(R.id.verifyBtn).setTextColor(resources.getColor(R.color.common_selected_color))
                    findViewById<TextView>(R.id.verifyBtn).alpha = 1.0f

                    // Covers the case where the code was typed first: editing the phone into a
                    // valid number with a valid code already present enables confirm at once.
                    if(CheckUtil.isSMSCheckCode(findViewById<EditText>(R.id.verifyCodeEdit).text.toString())) {
                        findViewById<Button>(R.id.confirmBtn).isEnabled = true
                    }
                } else {
                    // Removing the listener, not just dimming the view, is what stops taps on an
                    // invalid number.
                    findViewById<TextView>(R.id.verifyBtn).setOnClickListener(null)
                    findViewById<TextView>(R.id.verifyBtn).setTextColor(resources.getColor(R.color.black))
                    findViewById<TextView>(R.id.verifyBtn).alpha = 0.3f
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Validates the phone only when focus leaves the field, so the error does not flash while
        // the user is still typing.
        findViewById<EditText>(R.id.phoneNumEdit).setOnFocusChangeListener { v, hasFocus ->
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            if (hasFocus) {
                findViewById<View>(R.id.dividerLine).setBackgroundColor(resources.getColor(R.color.common_selected_color))
                findViewById<View>(R.id.dividerLine).alpha = 1.0f
                findViewById<TextView>(R.id.phoneErrorTv).visibility = View.GONE
                findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            } else {
                val phone = findViewById<EditText>(R.id.phoneNumEdit).text.toString()
                // An empty field is not flagged; only non-empty text that fails isMobile shows the
                // phone error and the notice colour.
                if (phone.isNotEmpty() &&!CheckUtil.isMobile(phone)) {
                    findViewById<View>(R.id.dividerLine).setBackgroundColor(resources.getColor(R.color.common_notice_txt_color))
                    findViewById<View>(R.id.dividerLine).alpha = 1.0f
                    findViewById<TextView>(R.id.phoneErrorTv).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.dividerLine).setBackgroundColor(resources.getColor(R.color.black))
                    findViewById<View>(R.id.dividerLine).alpha = 0.3f
                    findViewById<TextView>(R.id.phoneErrorTv).visibility = View.GONE
                }
            }
        }

        // Mirror of the phone watcher: confirm is enabled only when the phone field is valid and
        // this code passes isSMSCheckCode, and disabled otherwise.
        findViewById<EditText>(R.id.verifyCodeEdit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<Button>(R.id.confirmBtn).isEnabled = CheckUtil.isMobile(
                    findViewById<EditText>(R.id.phoneNumEdit).editableText.toString()
                ) && CheckUtil.isSMSCheckCode(
                    s.toString()
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Only restyles the code divider; the code itself is not validated on focus loss.
        findViewById<EditText>(R.id.verifyCodeEdit).setOnFocusChangeListener { v, hasFocus ->
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            if (hasFocus) {
                findViewById<View>(R.id.dividerLine2).setBackgroundColor(resources.getColor(R.color.common_selected_color))
                findViewById<View>(R.id.dividerLine2).alpha = 1.0f
            } else {
                findViewById<View>(R.id.dividerLine2).setBackgroundColor(resources.getColor(R.color.black))
                findViewById<View>(R.id.dividerLine2).alpha = 0.3f
            }
        }

        // The invite code is optional, so it is only checked when focus leaves and the field is
        // non-empty.
        findViewById<EditText>(R.id.inviteCodeEdit).setOnFocusChangeListener { v, hasFocus ->
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            if (hasFocus) {
                findViewById<View>(R.id.dividerLine3).setBackgroundColor(
                    resources.getColor(
                        R.color.common_selected_color
                    )
                )
                findViewById<View>(R.id.dividerLine3).alpha = 1.0f
                findViewById<TextView>(R.id.inviteErrorTv).visibility = View.GONE
            } else {
                val inviteCode = findViewById<EditText>(R.id.inviteCodeEdit).text.toString()
                // A non-empty invite code failing isInviteCheckCode shows both the invite error
                // and the shared confirm error; an empty one is accepted.
                if (inviteCode.isNotEmpty() && !CheckUtil.isInviteCheckCode(inviteCode)) {
                    findViewById<View>(R.id.dividerLine3).setBackgroundColor(
                        resources.getColor(
                            R.color.common_notice_txt_color
                        )
                    )
                    findViewById<View>(R.id.dividerLine3).alpha = 1.0f
                    findViewById<TextView>(R.id.confirmErrorTv).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.inviteErrorTv).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.dividerLine3).setBackgroundColor(
                        resources.getColor(
                            R.color.black
                        )
                    )
                    findViewById<View>(R.id.dividerLine3).alpha = 0.3f
                    findViewById<TextView>(R.id.inviteErrorTv).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Validates the inputs again on tap, then checks the SMS code with the server; only a
     * successful check leads to the bind request through AppRetrieveData.
     */
    private fun performBindClick() {
        // 获取手机号码，验证码，邀请码
        val textPhone = findViewById<EditText>(R.id.phoneNumEdit).text
        val textVerify = findViewById<EditText>(R.id.verifyCodeEdit).text
        val textInviteCode = findViewById<EditText>(R.id.inviteCodeEdit).text

        val phone = textPhone.toString()
        val verifyCode = textVerify.toString()
        val inviteCode = textInviteCode.toString()

        // Catches empty fields before format checks, with a different message from the format
        // error below.
        if (phone.isEmpty() || verifyCode.isEmpty()) {
            ToastUtil.toastStr(getString(R.string.app_phone_bind_error))
            return
        }
        // Format checks repeat the text watchers' rules because the button state could be stale.
        if (CheckUtil.isMobile(phone) && CheckUtil.isSMSCheckCode(verifyCode)) {
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.GONE
            // Sends a different beacon event depending on whether an invite code was entered.
            if (inviteCode.isEmpty()) {
                BeaconReporter.report(PersonnalTracker.Login.phoneNumberBind)
            } else {
                BeaconReporter.report(PersonnalTracker.Login.phoneNumberBindWithInvite)
            }

            // 返回基础数据
            val info = BaseInfo.build()

            // 先校验验证码，通过后再请求绑定
            NewApiRepository.getInstance().apiService.checkSmsAuthCode(
                SmsAuthCodeReq(info, phone, verifyCode)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<InfoResponse>() {
                    override fun onCompleted() {

                    }

                    // Transport or server errors end the flow here with a fixed toast; nothing is
                    // retried and the confirm button stays enabled.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtil.toastStr("手机号验证失败，请您稍后再试")
                    }

                    // A null response is treated like a failed check; a response with isSuccess
                    // false shows the server's own message.
                    override fun onNext(t: InfoResponse?) {
                        t?.let {
                            if (it.isSuccess) {
                                val appRetrieverObj = AppRetrieveData(this@PhoneBindActivity)
                                val bundle = Bundle()
                                bundle.putString(PHONE_NUMBER, phone)
                                bundle.putString(INVITATION_NUMBER, inviteCode)
                                // Task type 44 must match the value parseJCEStruct accepts, or a
                                // successful reply is still reported as failure; the bundle
                                // carries the phone and invite code under the companion keys.
                                appRetrieverObj.initTask(
                                    44,
                                    callback, bundle, false
                                )
                            } else {
                                ToastUtil.toastStr(it.msg)
                            }
                        } ?: kotlin.run {
                            ToastUtil.toastStr("手机号验证失败，请您稍后再试")
                        }
                    }
                })
        } else {
            // Non-empty but malformed input only shows the inline confirm error, with no toast.
            findViewById<TextView>(R.id.confirmErrorTv).visibility = View.VISIBLE
        }
    }

    /**
     * Requests an SMS code for the given number; on invalid input it shows the phone error and
     * sends nothing.
     */
    private fun sendVerifyCode(mobilePhone: String) {
        if (mobilePhone.isEmpty() || !CheckUtil.isMobile(mobilePhone)) {
            findViewById<TextView>(R.id.phoneErrorTv).visibility = View.VISIBLE
            return
        }

        findViewById<TextView>(R.id.phoneErrorTv).visibility = View.GONE

        val verifyCodeEditText = findViewById<EditText>(R.id.verifyCodeEdit)
        // Clears any earlier code so it cannot be submitted together with a newly requested one.
        verifyCodeEditText.text.clear()

        BeaconReporter.report(PersonnalTracker.Login.verifyCodeRequest)

        // The countdown starts before the server replies, so repeated taps are held off while the
        // request is in flight.
        countDownTimer.start()

        val info = BaseInfo.build()

        // The code field of the request is empty because this call only asks for a code to be
        // sent.
        NewApiRepository.getInstance().apiService.sendSmsAuthCode(
            SmsAuthCodeReq(info, mobilePhone, "")
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<InfoResponse>() {
                override fun onCompleted() {

                }

                // On a transport error the timer's onFinish is called directly instead of waiting
                // for the countdown to run out.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                    countDownTimer.onFinish()
                }

                // A server reply with isSuccess false only shows its message and leaves the
                // countdown running; only a null reply also calls onFinish.
                override fun onNext(t: InfoResponse?) {
                    t?.let {
                        if (it.isSuccess) {
                            ToastUtil.toastStr("短信下发成功")
                        } else {
                            ToastUtil.toastStr(it.msg)
                        }
                    } ?: kotlin.run {
                        ToastUtil.toastStr("验证码发送失败，请您稍后再试")
                        countDownTimer.onFinish()
                    }
                }
            })
    }

    /**
     * Fetches a URL and parses the body as JSON, building a new OkHttpClient for each call; an
     * empty body yields null instead of a parse error.
     */
    private suspend fun performRequest(url: String): JSONObject? {
        val client = OkHttpClient()

        // create a request
        val request = Request.Builder().url(url).build()

        // Suspends until the callback in await resumes; a non-2xx status or IOException is thrown
        // from here to the caller.
        val resultStr: String = client.newCall(request).await()
        return if (resultStr.isNotEmpty()) JSONObject(resultStr) else null
    }

    /**
     * Bridges OkHttp's enqueue callback to a suspend call: each Call resumes the continuation
     * exactly once, from whichever callback fires.
     */
    private suspend fun Call.await(): String {
        return suspendCoroutine<String> { continuation ->
            enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        // A missing body resumes with an empty string, which performRequest turns
                        // into null.
                        continuation.resume(response.body()?.string() ?: "")
                    } else {
                        continuation.resumeWithException(
                            IllegalStateException("perform ${response.request().url()} failed")
                        )
                    }
                }

                // Network failures are passed through unchanged as the IOException OkHttp
                // reported.
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }
            })
        }
    }

    /**
     * Callback given to AppRetrieveData.initTask; parseJCEStruct judges the raw reply and execute
     * then acts on that verdict.
     */
    val callback = object : CBOfNetworkOperation {
        // Reads an integer return code from the packet; any non-zero code shows the server's
        // rspMsg text, or a fixed message when it is null or empty, and returns false.
        override fun parseJCEStruct(data: UniPacket, taskType: Int): Boolean {
            val retCode = data.get("") as Int
            if (retCode != 0) {
                val rspInfo = data.get("rspMsg") as rspInfo
                if (rspInfo.msg != null) {
                    if (rspInfo.msg.isNotEmpty()) {
                        ToastUtil.toastStr(rspInfo.msg)
                    } else {
                        ToastUtil.toastStr("手机号注册失败，请稍后重试")
                    }
                } else {
                    ToastUtil.toastStr("手机号注册失败，请稍后重试")
                }
                return false
            }
            // A zero code counts as success only for task 44, the type performBindClick requests;
            // any other task type returns false.
            if (taskType == 44) {
                return true
            }
            return false
        }

        // No extra data is supplied back to the caller.
        override fun getExtra(): Bundle {
            return Bundle()
        }

        // Reads the phone again from the field rather than from the request bundle, so it stores
        // whatever the field holds when the reply arrives.
        override fun execute(isSuc: Boolean, taskType: Int) {
            if (!isSuc) {
                return
            }
            val phoneNumber = findViewById<EditText>(R.id.phoneNumEdit).text.toString()
            ToastUtil.toastStr(getString(R.string.app_register_phone_number_suc), Toast.LENGTH_SHORT)
            AccountInfo.setPhoneNumber(phoneNumber)
            val intent = Intent()
            // The main screen is named by string, so this module needs no compile-time reference
            // to that class.
            intent.setClassName(
                packageName,
                "com.tencent.easyearn.ui.MainEntry"
            )
            startActivity(intent)
            // Finishing removes the bind screen, so Back from the main screen does not return
            // here.
            finish()
        }

        // Only shows a generic network-failure toast; the inputs are kept so the user can tap
        // confirm again.
        override fun onNetworkFailure(taskType: Int) {
            ToastUtil.toastStr(getString(R.string.network_fail), Toast.LENGTH_SHORT)
        }
    }
}

/*
 * Drives a multi-step real-name verification screen: an ID-card OCR scan, a review of the
 * recognised name and number, a face check, and a final result page. A string state field selects
 * the step; updateView rebuilds the visible views from it, and the shared button_ocr starts either
 * OCR or the face check depending on it. Each network request goes through IdentityVerifyViewModel
 * while a 60-second coroutine in timer waits; the LiveData observers registered in initObserver
 * cancel that timer, treat code 0 as success, and then hand off to the OCR or face SDK or move
 * state forward. name and idNumber carry the person's data between steps and are compared with the
 * face-check result.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonIconDialog
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.widget.ClearEditText
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.OnAntiFastClickListener
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.network.getCommonInfo
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.track.IdentityTracker
import com.tencent.easyearn.poiv2.ui.identity.model.FaceCheckData
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityOcrData
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityResult
import com.tencent.easyearn.poiv2.ui.identity.model.IdentityVerifyViewModel
import com.tencent.easyearn.poiv2.ui.widget.IdentityStatusView

import java.util.Date

import kotlin.properties.Delegates

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Step order is ocr_page_front, then ocr_page_later, then face_check_front, then result; a failed
 * OCR or a rejected face check can drop back to ocr_page_front.
 */
class IdentityVerifyActivity : BaseActivity() {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(IdentityVerifyActivity::class.java)

        private const val STRONG_CHECKOUT = "2"
    }

    /**
     * Holds the timeout coroutine of the latest request; each request path reassigns it right
     * after asking, and every observer except identityResult cancels it first, so the timeout
     * fires only when no response arrives within 60 seconds. Being lateinit, it must be assigned
     * before any of those observers runs.
     */
    private lateinit var timer: Job

    /**
     * Replaced on each showLoadingDialog call; the OCR and face SDK launches dismiss it before
     * their own screens open, and the observers' failure branches dismiss it too.
     */
    private lateinit var loadingDialog: CommonLoadingDialog

    /**
     * Created only after a face check finishes, in openCloudFaceService. The faceCheckResult
     * observer and the face-result timeout dismiss it, so they rely on it already existing.
     */
    private lateinit var checkingDialog: CheckingDialog

    /**
     * Read once when the activity object is constructed and passed to the face SDK; the OCR SDK
     * instead uses the userId sent by the server in IdentityOcrData.
     */
    private val userId = getCommonInfo().openid

    /**
     * One of ocr_page_front, ocr_page_later, face_check_front or result. onCreate overwrites this
     * default with the intent's state extra, or with an empty string when the extra is absent,
     * which updateView reports as an invalid state.
     */
    private var state = "ocr_page_front"

    /**
     * Reading this before its first assignment throws IllegalStateException, so the face-check
     * step and its result depend on OCR or the next-step button having set it first.
     */
    private var name: String by Delegates.notNull()

    /**
     * Holds the full, unmasked number; masking happens only at display time through encodeString.
     */
    private var idNumber: String by Delegates.notNull()


    /**
     * Created on first access; ViewModelProvider keeps the ViewModel across configuration changes,
     * so its LiveData can outlive a recreated activity.
     */
    private val identityVerifyViewModel by lazy {
        ViewModelProvider(this).get(IdentityVerifyViewModel::class.java)
    }

    /**
     * Anti-fast-click wrapper around the shared button_ocr. In ocr_page_front it first asks for
     * consent to the privacy notice, and only the agree button starts OCR. In any other state it
     * requests fresh face-check parameters.
     */
    private val mOnclickListener: OnAntiFastClickListener = object : OnAntiFastClickListener() {
        override fun onAntiFastClick(v: View) {
            if (state == "ocr_page_front") {
                val dialog = CommonDialog(this@IdentityVerifyActivity, "实名认证隐私信息收集告知", "")
                dialog.setCancelable(true)
                dialog.desText.text = getClickableSpan()
                dialog.desText.movementMethod = LinkMovementMethod.getInstance()
                dialog.setBtnString("我再想想", "同意并继续").setBtnClickListener(
                    { dialog.dismiss() }
                ) {
                    dialog.dismiss()
                    // The button is disabled before the request so a second tap cannot start
                    // another OCR; updateView re-enables it when state returns to a front page.
                    findViewById<Button>(R.id.button_ocr).isEnabled = false
                    startOcr()
                }.show()
            } else {
                findViewById<Button>(R.id.button_ocr).isEnabled = false
                identityVerifyViewModel.getFaceCheckData(name, idNumber) //人脸检测之前重新获取数据
                showLoadingDialog()
                // This is the same 60-second guard as in startOcr; the faceCheckData observer
                // cancels it on any response, successful or not.
                timer = lifecycleScope.launch {
                    delay(60000L) // 60秒超时
                    loadingDialog.dismiss()
                    ToastUtil.toastStr("网络超时，请重试！")
                }
            }
        }
    }

    /**
     * Order matters: state must be read before updateView uses it. setSubmitBtnStatus runs once
     * here because the text watchers react only to later edits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_identity_verify)

        state = intent.getStringExtra("state") ?: ""
        findViewById<Button>(R.id.button_ocr).setOnClickListener(mOnclickListener)

        initTitle()
        updateView()
        setSubmitBtnStatus()
        initTextChangedListener()
        initObserver()
    }

    // 初始化LiveData监听
    private fun initObserver() {
        // Responds to requestOcrData. On code 0 the parameters go straight into the OCR SDK
        // launch; otherwise the loading dialog closes and the server's message is shown.
        val ocrDataObserver = Observer<IdentityOcrData> { data ->
            timer.cancel()
            if (data.code == 0) {
                startOcr(data)
            } else {
                loadingDialog.dismiss()
                ToastUtil.toastStr(data.failedMsg)
                logger.error("获取OCR参数接口失败： " + data.code + " - " + data.failedMsg)
            }
        }
        identityVerifyViewModel.ocrData.observe(this, ocrDataObserver)

        // Handles the server-side OCR result for the order number. On success its name and idCard
        // replace the values returned by the SDK, and the review page shows them in editable
        // fields. On failure a dialog sends the user back to the scan page.
        identityVerifyViewModel.ocrResult.observe(this) {
            timer.cancel()
            if (it.code == 0) {
                name = it.name
                idNumber = it.idCard
                state = "ocr_page_later"
                updateView()
            } else {
                loadingDialog.dismiss()
                val dialog = CommonDialog(this, "提示", "身份证ocr识别失败(${it.failedMsg})，请重新认证")
                dialog.setBtnString("重新认证") {
                    dialog.dismiss()
                    state = "ocr_page_front"
                    updateView()
                }
                dialog.show()
                logger.error("获取OCR识别结果接口失败： " + it.code + " - " + it.failedMsg)
            }
        }

        // Codes 10011 and 70112 are shown with the server's own failedMsg and are not logged. Any
        // other non-zero code gets a generic toast and an error log.
        val faceCheckDataObserver = Observer<FaceCheckData> { data ->
            timer.cancel()

            if (data.code == 0) {
                openCloudFaceService(data)
            } else if (data.code == 10011 || data.code == 70112) {
                loadingDialog.dismiss()
                ToastUtil.toastStr(data.failedMsg)
            } else {
                loadingDialog.dismiss()
                ToastUtil.toastStr("人脸检测启动失败，请重试！")
                logger.error("获取人脸检测参数接口失败： " + data.code + " - " + data.failedMsg)
            }
        }
        identityVerifyViewModel.faceCheckData.observe(this, faceCheckDataObserver)

        identityVerifyViewModel.faceCheckResult.observe(this) {
            timer.cancel()
            checkingDialog.dismiss()

            it?.apply {
                if (code == 0) {
                    if (verifyCode == 0 && this@IdentityVerifyActivity.name == it.name && idNumber == it.idNo) {
                        state = "result"
                        updateView()
                    } else if (it.appealEntry == 0) {
                        val dialog = checkFailedDialog(it.verifyMsg, "重新验证")
                        dialog.setBtnClickListener(
                            {
                                finish()
                            }
                        ) {
                            dialog.dismiss()
                            state = "ocr_page_front"
                            updateView()
                        }
                        dialog.show()
                    } else {
                        val dialog = checkFailedDialog(it.verifyMsg, "人工申诉")
                        dialog.setBtnClickListener(
                            {
                                finish()
                            }
                        ) {
                            BeaconReporter.report(IdentityTracker.IdentityVerify.getAppealFromResult())
                            startActivity(Intent(this@IdentityVerifyActivity, IdentityAppealActivity::class.java))
                            finish()
                        }
                        dialog.show()
                    }
                } else {
                    ToastUtil.toastStr("人脸检测失败，请重试！")
                    // The button is re-enabled only for this server failure; the result dialogs
                    // instead leave the screen or reset the state.
                    findViewById<Button>(R.id.button_ocr).isEnabled = true
                    logger.error("获取人脸检测结果接口失败： " + code + " - " + failedMsg)
                }
            }
        }

        // Requested when state becomes result. Stores the confirmed name and ID card in
        // AccountInfo, then shows them masked: every name character except the last, and all but
        // the first four and last four characters of the ID number. For an 18-character number,
        // indices 4 through 13 become '*'.
        val identityResultObserver = Observer<IdentityResult> { result ->
            if (result.code == 0) {
                this.name = result.name
                this.idNumber = result.idCard
                AccountInfo.setName(this.name)
                AccountInfo.setIdCard(this.idNumber)
                findViewById<TextView>(R.id.resultName).text = encodeString(name, 0, name.length - 1)
                findViewById<TextView>(R.id.resultId).text =
                    encodeString(idNumber, 4, idNumber.length - 4)
            } else {
                ToastUtil.toastStr("网络异常...")
                logger.error("请求审核结果接口失败：" + result.code + " - " + result.failedMsg)
            }
        }

        identityVerifyViewModel.identityResult.observe(this, identityResultObserver)
    }

    /**
     * Underlines the same range it makes clickable: from length-11 up to length-2, which is the
     * nine characters ending two before the end of identity_statement. For a 40-character text
     * that is indices 29 to 37. The text must be at least 11 characters long or setSpan throws. A
     * tap opens WebHelpCenterActivity with NEED_PREFIX false; the dialog's LinkMovementMethod is
     * what delivers the tap to onClick.
     */
    private fun getClickableSpan(): SpannableString {
        val string1 = SpannableString(getString(R.string.identity_statement))
        string1.setSpan(UnderlineSpan(), string1.length - 11, string1.length - 2,  Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        string1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@IdentityVerifyActivity, WebHelpCenterActivity::class.java)
                intent.putExtra(WebHelpCenterActivity.URL, "https://www.privacy-help.example/v3/helpcenter/low/privacy.shtml")
                intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, false)
                startActivity(intent)
            }

        }, string1.length - 11, string1.length - 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return string1
    }

    /**
     * First half of OCR: asks the ViewModel for SDK parameters, shows the blocking loading dialog
     * and arms the 60-second timeout. The ocrData observer continues with
     * startOcr(IdentityOcrData).
     */
    private fun startOcr() {
        identityVerifyViewModel.requestOcrData()
        showLoadingDialog()
        timer = lifecycleScope.launch {
            delay(60000L) // 60秒超时
            loadingDialog.dismiss()
            ToastUtil.toastStr("网络超时，请重试！")
        }
    }

    /**
     * Both fields re-evaluate the next-step button on every change, including the setText calls in
     * updateView's ocr_page_later branch, so values filled in by OCR enable the button at once.
     */
    private fun initTextChangedListener() {
        findViewById<ClearEditText>(R.id.et_id_card).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setSubmitBtnStatus()
            }
        })

        findViewById<ClearEditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setSubmitBtnStatus()
            }
        })
    }

    /**
     * Reports a quit event for the front, later and face-check steps before finishing; leaving
     * from the result page reports nothing.
     */
    private fun initTitle() {
        findViewById<TitleBar>(R.id.view_title).setBackClickListener(View.OnClickListener {
            when (state) {
                "ocr_page_front" -> BeaconReporter.report(IdentityTracker.IdentityVerify.getQuitFromOcrFront())
                "ocr_page_later" -> BeaconReporter.report(IdentityTracker.IdentityVerify.getQuitFromOcrLater())
                "face_check_front" -> BeaconReporter.report(IdentityTracker.IdentityVerify.getQuitFromFaceCheck())
            }
            finish()
        })
        findViewById<TitleBar>(R.id.view_title).setTitle("实名认证")
        findViewById<TitleBar>(R.id.view_title).setTitleColor(resources.getColor(R.color.poi_identity_title))
    }

    /**
     * Passes state to the status indicator and toggles the views for that step. Each branch sets
     * visibility only for the views it lists, so any view left out keeps whatever an earlier
     * branch set. resultInfo is only ever made visible and hint_text only hidden. The result
     * branch also calls requestIdentityResult, so every entry into that state fetches the final
     * data.
     */
    private fun updateView() {
        findViewById<IdentityStatusView>(R.id.identityStateView).update(state)
        when (state) {
            "ocr_page_front" -> {
                findViewById<TextView>(R.id.logout).visibility = View.GONE
                findViewById<Button>(R.id.button_ok).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ocr_later).visibility = View.GONE
                findViewById<Button>(R.id.button_next_step).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.hint).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ocr_front).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_ocr).visibility = View.VISIBLE
                // Re-enabled here because both click branches disable it before a request.
                findViewById<Button>(R.id.button_ocr).isEnabled = true
                findViewById<LinearLayout>(R.id.law_info).visibility = View.VISIBLE

                findViewById<TextView>(R.id.tipsTv).text = getString(R.string.identity_tv_tips)
                findViewById<ImageView>(R.id.icon_image).setImageDrawable(getDrawable(R.drawable.id_card))
                findViewById<TextView>(R.id.law_detail).text = getString(R.string.identity_tip)
                findViewById<Button>(R.id.button_ocr).text = getString(R.string.identity_tv_button_ocr)
            }
            "ocr_page_later" -> {
                findViewById<TextView>(R.id.logout).visibility = View.GONE
                findViewById<Button>(R.id.button_ok).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ocr_front).visibility = View.GONE
                findViewById<Button>(R.id.button_ocr).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.hint).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.ocr_later).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_next_step).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.law_info).visibility = View.VISIBLE
                // These setText calls fire the text watchers, which then update the next-step
                // button.
                findViewById<ClearEditText>(R.id.et_name).setText(name)
                findViewById<ClearEditText>(R.id.et_id_card).setText(idNumber)
            }
            "result" -> {
                findViewById<RelativeLayout>(R.id.hint).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.hint_text).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ocr_front).visibility = View.GONE
                findViewById<Button>(R.id.button_ocr).visibility = View.GONE
                findViewById<Button>(R.id.button_next_step).visibility = View.GONE
                findViewById<LinearLayout>(R.id.law_info).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ocr_later).visibility = View.GONE
                findViewById<TextView>(R.id.logout).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_ok).visibility = View.VISIBLE

                // 显示姓名和身份证
                findViewById<ConstraintLayout>(R.id.resultInfo).visibility = View.VISIBLE
                identityVerifyViewModel.requestIdentityResult()
            }
            "face_check_front" -> {
                findViewById<TextView>(R.id.logout).visibility = View.GONE
                findViewById<Button>(R.id.button_ok).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ocr_later).visibility = View.GONE
                findViewById<Button>(R.id.button_next_step).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.hint).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ocr_front).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_ocr).visibility = View.VISIBLE
                findViewById<Button>(R.id.button_ocr).isEnabled = true
                findViewById<LinearLayout>(R.id.law_info).visibility = View.VISIBLE

                // Masks all but the last character of the name, then colours name.length
                // characters starting at index 2. The face_check_remind_tip format must therefore
                // place the masked name at that offset for the colour to cover it. Masking keeps
                // the length: a three-character name becomes two stars followed by its last
                // character.
                val coloredText = getString(R.string.face_check_remind_tip, encodeString(name, 0, name.length - 1))
                val spannableStringBuilder = SpannableString(coloredText)
                spannableStringBuilder.setSpan(ForegroundColorSpan(resources.getColor(R.color.poi_face_check_remind_tip_name)), 2,  2 + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.tipsTv).text = spannableStringBuilder
                findViewById<ImageView>(R.id.icon_image).setImageDrawable(getDrawable(R.drawable.poi_check_face_icon))
                findViewById<TextView>(R.id.law_detail).text = getString(R.string.face_check_explanation)
                findViewById<Button>(R.id.button_ocr).text = getString(R.string.face_check_button)
            }
            else -> {
                // Reached for an empty or unknown state, such as when the intent carried no state
                // extra; no view is changed.
                ToastUtil.toastStr("当前state有误！state：$state")
                logger.debug("当前state有误！state：$state")
            }
        }
    }

    /**
     * Second half of OCR: builds the SDK input from the server-issued order number, app id, nonce,
     * user id and sign, logs in to the SDK and, on success, opens its scan screen. The loading
     * dialog closes before the SDK takes over. A scan result of "0" stores the card's name and
     * number and asks the server for its own OCR result for the same order, under a new 60-second
     * timeout. Any other result returns to ocr_page_front.
     */
    private fun startOcr(identityOcrData: IdentityOcrData) {
        val inputData =
            WbCloudOcrSDK.InputData(
                identityOcrData.orderNo,
                identityOcrData.appId,
                "1.0.0",
                identityOcrData.nonceStr,
                identityOcrData.userId, identityOcrData.sign
            )
        val extra = Bundle()
        // 设置title底色
        extra.putSerializable("inputData", inputData)
        extra.putString("title_bar_color", "#ffffff")

        // 设置标题和水印文字
        extra.putString("title_bar_content", "身份证识别")
        extra.putString("water_mask_text", "仅供本次业务使用")

        // 设置超时时间
        extra.putLong("scan_time", 20000)

        // 单次模式是否使用强校验
        extra.putString("ocr_flag", "2"); // 强校验
        loadingDialog.dismiss()
        WbCloudOcrSDK.getInstance()
            .init(this, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal, extra,
                object : WbCloudOcrSDK.OcrLoginListener {
                    // Login failures only toast and log; state is not changed here.
                    override fun onLoginFailed(errorCode: String, errorMsg: String) {
                        if ("-20000" == errorCode) {
                            logger.error("传入参数有误！errorMsg: $errorMsg")
                            ToastUtil.toastStr("登录OCR sdk失败：传入参数有误！$errorMsg")
                        } else {
                            logger.error("登录OCR sdk失败！errorCode= " + errorCode + " ;" + "errorMsg=" + errorMsg)
                            ToastUtil.toastStr("登录OCR sdk失败, 请重试！")
                        }
                    }

                    override fun onLoginSuccess() {
                        WbCloudOcrSDK.getInstance().startActivityForOcr(this@IdentityVerifyActivity
                        ) { resultCode, resultDesc, resultObj ->
                            if ("0" == resultCode) {
                                // A ClassCastException is thrown here if the SDK returns another
                                // type for this mode. These values are provisional until the
                                // ocrResult observer replaces them with the server's.
                                val exidCardResult = resultObj as EXIDCardResult
                                this@IdentityVerifyActivity.name = exidCardResult.name
                                this@IdentityVerifyActivity.idNumber = exidCardResult.cardNum // 拿到身份证后再请求OCR识别结果
                                identityVerifyViewModel.getOcrResult(identityOcrData.orderNo)
                                // 设置 60 秒超时
                                timer = lifecycleScope.launch {
                                    delay(60000L)
                                    loadingDialog.dismiss()
                                    ToastUtil.toastStr("网络超时，请重试！")
                                }
                            } else {
                                logger.debug("识别失败,失败原因: $resultDesc")
                                // A failed scan always returns to the front page. Only one
                                // specific network-error description produces a toast; other
                                // failures are only logged.
                                state = "ocr_page_front"
                                if (resultDesc == "网络出小差啦") {
                                    ToastUtil.toastStr("网络异常，请重试！")
                                }
                                updateView()
                            }
                        }
                    }
                })
    }

    /**
     * Handles clicks on the next-step, logout and ok buttons by view id. Next step reads the ID
     * number from its field, validates it with IdentifyCardValidate, and then accepts only ages 18
     * to 70 inclusive. Any other age shows a dialog that closes the screen. Only on success are
     * the edited name and number stored and the face-check step shown.
     */
    fun doClick(view: View) {
        when (view.id) {
            R.id.button_next_step -> {
                // This local shadows the field, which is why the assignment below uses
                // this.idNumber.
                val idNumber = findViewById<ClearEditText>(R.id.et_id_card).text.toString()
                if (IdentifyCardValidate.isTrue(idNumber)){
                    val age = getAge(idNumber)
                    if (!(age in 18..70)){
                        //非18 ~ 70周岁
                        showDialog("当前企鹅汇图仅支持18-70周岁的成年人使用，监控到您的身份证年龄不符合要求。若需要联系工作人员，请前往企鹅汇图微信公众号选择人工服务。")
                    }
                    else{
                        state = "face_check_front"
                        // 人脸识别之前 先把名字和身份证号存起来
                        name = findViewById<ClearEditText>(R.id.et_name).text.toString()
                        this.idNumber = idNumber
                        updateView()
                    }
                }
                else{
                    ToastUtil.toastStr("您提交的姓名或身份证信息不符合规范，请重新确认！")
                }
            }
            // 退出登录
            R.id.logout -> {
                // Opens IdentityHintActivity and closes this screen.
                startActivity(Intent(this, IdentityHintActivity::class.java))
                finish()
            }
            R.id.button_ok -> {
                finish()
            }
        }
    }

    /**
     * The button is enabled, with the active background, only when both fields contain text;
     * otherwise it is disabled and gets the disabled background.
     */
    private fun setSubmitBtnStatus() {
        if (checkSubmitEnable()) {
            findViewById<Button>(R.id.button_next_step).isEnabled = true
            findViewById<Button>(R.id.button_next_step).setBackgroundResource(R.drawable.poi_bg_identity_ocr)
        } else {
            findViewById<Button>(R.id.button_next_step).isEnabled = false
            findViewById<Button>(R.id.button_next_step).setBackgroundResource(R.drawable.poi_bg_identity_ocr_disable)
        }
    }

    private fun checkSubmitEnable(): Boolean {
        return !TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_name).text) && !TextUtils.isEmpty(
            findViewById<ClearEditText>(R.id.et_id_card).text
        )
    }

    /**
     * Shows the age-restriction dialog with bold 16sp dark text; its only button closes both the
     * dialog and this activity.
     */
    private fun showDialog(message:String){
        val dialog = CommonIconDialog(this, "", message)
        dialog.setIcon(R.drawable.ic_main_over_time)

        dialog.tvDes.textSize=16F
        dialog.tvDes.setTypeface(null, Typeface.BOLD)
        dialog.tvDes.setTextColor(resources.getColor(R.color.color_text_dark))

        dialog.setBtnString("我知道了") {
            dialog.dismiss()
            this.finish()
        }.show()
    }

    /**
     * Each call builds and shows a new non-cancelable dialog and stores it in loadingDialog, which
     * later dismiss calls target.
     */
    private fun showLoadingDialog() {
        loadingDialog = CommonLoadingDialog.getDialog(this, "加载中...")
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    //获取年龄
    private fun getAge(idNumber: String): Int {
        val idCard = IdentifyCardValidate.getBirthDate(idNumber)
        val today = Date()
        var age = today.year - idCard.year
        if (today.month < idCard.month || (today.month == idCard.month && today.date < idCard.date)) {
            age--
        }
        return age
    }

    /**
     * Replaces the characters from index format up to size-1 with '*' and keeps the length.
     * Returns an empty string when format is negative or size exceeds the length; when size is not
     * above format, nothing is masked. Example: "ABCDEFGH" with 2 and 6 gives "AB****GH".
     */
    private fun encodeString(str: String, format: Int, size: Int): String {
        if (format < 0 || size > str.length) {
            return ""
        }
        val strArray = str.toCharArray()
        for (i in format until size) {
            strArray[i] = '*'
        }
        return String(strArray)
    }

    // 启动人脸检测
    private fun openCloudFaceService(faceCheckData: FaceCheckData) {
        val inputData = WbCloudFaceVerifySdk.InputData(
            faceCheckData.faceId,
            faceCheckData.orderNo,
            faceCheckData.appId,
            "1.0.0",
            faceCheckData.nonce,
            userId,
            faceCheckData.sign,
            FaceVerifyStatus.Mode.GRADE,
            faceCheckData.license
        )
        val bundle = Bundle()
        bundle.putSerializable("inputData", inputData)
        bundle.putString("colorMode", "white")
        loadingDialog.dismiss()
        WbCloudFaceVerifySdk.getInstance()
            .initSdk(this, bundle, object : WbCloudFaceVerifyLoginListener {
                override fun onLoginSuccess() {
                    WbCloudFaceVerifySdk.getInstance()
                        .startWbFaceVerifySdk(this@IdentityVerifyActivity) { result: WbFaceVerifyResult ->
                            if (result.error?.code == "41000") {// 用户主动取消
                                ToastUtil.toastStr("人脸检测已取消")
                                findViewById<Button>(R.id.button_ocr).isEnabled = true
                                return@startWbFaceVerifySdk
                            }
                            checkingDialog = CheckingDialog(this@IdentityVerifyActivity)
                            checkingDialog.show()
                            identityVerifyViewModel.getFaceCheckResult(faceCheckData.orderNo)

                            timer = lifecycleScope.launch {
                                delay(60000L) // 60秒超时
                                checkingDialog.dismiss()
                                ToastUtil.toastStr("网络超时，请重试！")
                            }
                        }
                }

                // Login failure shows a toast and, when an error object is given, logs its domain,
                // code, description and reason.
                override fun onLoginFailed(error: WbFaceError?) {
                    ToastUtil.toastStr("人脸检测启动失败，请重试！")
                    error?.apply {
                        logger.debug(
                            "刷脸启动失败！" + "domain=" + domain + ", " +
                                    "code=" + code + ", " + "desc=" + desc + ", reason=" + reason
                        )
                    }
                }
            })
    }

    /**
     * Builds the shared failure dialog with a bold title and bold buttons. Callers set the click
     * handlers: in both uses the left button finishes the screen and the right one performs the
     * action named by rightBtnStr.
     */
    private fun checkFailedDialog(msg: String,rightBtnStr: String): CommonIconDialog {
        val dialog = CommonIconDialog(this, "审核失败", msg)
        dialog.setIcon(R.drawable.fail_red)
        dialog.setBtnString("退出", rightBtnStr)

        dialog.tvTitle.typeface= Typeface.defaultFromStyle(Typeface.BOLD) //加粗
        dialog.tvTitle.textSize=16F
        dialog.tvLeftBtn.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        dialog.tvRightBtn.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        return dialog
    }
}

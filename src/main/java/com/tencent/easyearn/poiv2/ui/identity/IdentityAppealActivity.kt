/*
 * Runs a manual appeal screen where the user enters a name and an 18-character ID number, attaches
 * three required ID photos, and can add up to three optional supporting photos. Each image slot
 * opens PoiCameraActivity with its own request code. onActivityResult stores the returned local
 * path in the shared IdentityData and reloads that slot. Every onResume fetches the verification
 * detail, and status 5 turns the page into a read-only view with masked text and server images.
 * Submitting uploads each local photo first, tracks pending slots in a concurrent set, and sends
 * the form only once that set is empty.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonTitleView
import com.tencent.easyearn.common.ui.widget.ClearEditText
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.ListUtil
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.network.service.NetHandler
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack
import com.tencent.easyearn.poibasev2.controller.log.FileUploader
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity
import com.tencent.easyearn.poibasev2.ui.base.UIData
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiCameraActivity
import com.tencent.easyearn.poibasev2.utils.FileUtils
import com.tencent.easyearn.poibasev2.widget.image.cutter.RoundCornerCutter
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.IdentityData
import com.tencent.easyearn.poiv2.network.model.IdentityModel
import com.tencent.easyearn.poiv2.track.IdentityTracker
import com.tencent.easyearn.util.DensityUtil
import ralsaRix.userVerifiedInfo
import ralsaRix.userVerifiedInfoResp
import ralsaRix.userVerifiedSubmitResp
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 资质申诉页面
 * 身份证头尾像+手持照以及补充材料
 */
class IdentityAppealActivity : BaseActivity(), View.OnClickListener {
    /**
     * Title bar whose back click goes through onClick to processBack, like the system back press.
     */
    private var titleView: CommonTitleView? = null
    private var llIdentity: LinearLayout? = null
    private var llIdentityAuxiliary: LinearLayout? = null
    /**
     * Name and ID inputs; their text feeds both checkSubmitEnable and the submit request.
     */
    private var etName: ClearEditText? = null
    private var etIdCard: ClearEditText? = null
    private var tvHouseholdRegister: TextView? = null
    private var tvDrivingLicense: TextView? = null
    private var tvElse: TextView? = null
    /**
     * Holds the status and the six photo paths; each path is a local file until uploadPicture
     * replaces it with the uploaded access URL.
     */
    private var identityData: IdentityData? = null
    private var networkOperator: IdentityModel? = null
    /**
     * Image view ids of slots still waiting for upload; submit rebuilds it on each call,
     * uploadPicture empties it, and submitCheckInfo runs once it is empty.
     */
    private var concurrentHashSet: MutableSet<Int?>? = null

    companion object {
        /**
         * Each request code is a distinct power of two, so onActivityResult maps a result to
         * exactly one image slot; REQUEST_CODE_LOGOUT only closes this screen on RESULT_OK.
         */
        const val REQUEST_CODE_FRONT_PHOTO = 0x200 //正面
        const val REQUEST_CODE_BACK_PHOTO = 0x400 //反面
        const val REQUEST_CODE_HAND_PHOTO = 0x800 //手持
        const val REQUEST_CODE_LOGOUT = 0x1000
        const val REQUEST_CODE_HOUSEHOLD_REGISTER = 0x2000 //户口簿
        const val REQUEST_CODE_DRIVING_LICENSE = 0x4000 //机动车驾驶证
        const val REQUEST_CODE_ELSE = 0x8000 //其他
        /**
         * Intent extra read in onCreate, with 4 as the default when it is absent.
         */
        const val KEY_IDENTITY_STATUS = "key_identity_status"
        /**
         * 身份证号码长度限制
         */
        private const val IDENTITY_CODE_LENGTH = 18
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_layout_identity_appeal_activity)
        // The cast throws unless mUIData holds an IdentityData, which is the type initUIData
        // returns.
        identityData = mUIData as IdentityData
        identityData?.status = intent.getIntExtra(KEY_IDENTITY_STATUS, 4)
        identityData?.status = 4
        networkOperator = IdentityModel(this)
        // initView must run first, because the watchers are attached to the etName and etIdCard
        // fields it fills; in the other order the ?. calls would attach nothing.
        initView()
        initTextChangedListener()
    }

    private fun initTextChangedListener() {
        etName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any edit re-evaluates whether submit is enabled, including the masked text that
                // updateViews sets.
                setSubmitBtnStatus()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        etIdCard?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Same as the name watcher, so typing the 18th ID character can enable the button.
                setSubmitBtnStatus()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Refetches the detail on every resume, including after returning from the camera.
        // onActivityResult runs first, and for statuses 4 and 6 updateViews only relabels the
        // button, so newly taken photos are kept.
        getData()
    }

    override fun initUIData(): UIData {
        return IdentityData()
    }

    override fun onBackPressed() {
        // Routes the system back press through the same confirmation as the title back button.
        processBack()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_back -> {
                // Reports the quit event before the possible discard dialog.
                BeaconReporter.report(IdentityTracker.IdentityAppeal.getQuitFromAppeal())
                processBack()
            }
            // In status 5 the permission check is skipped and the slot opens directly; with a
            // stored URL, startCameraActivity opens preview mode, which does not capture.
            R.id.ivFrontPhoto -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                startCameraActivity(identityData?.frontPhotoUrl, REQUEST_CODE_FRONT_PHOTO, false)
            }
            R.id.ivBackPhoto -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                startCameraActivity(identityData?.backPhotoUrl, REQUEST_CODE_BACK_PHOTO, false)
            }
            R.id.ivHandPhoto -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                // Only the hand-held slot asks for the front camera.
                startCameraActivity(identityData?.handPhotoUrl, REQUEST_CODE_HAND_PHOTO, true)
            }
            // The supplementary slots follow the same permission rule as the ID photos.
            R.id.ivHouseholdRegister -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                startCameraActivity(identityData?.householdRegisterUrl, REQUEST_CODE_HOUSEHOLD_REGISTER, false)
            }
            R.id.ivDrivingLicense -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                startCameraActivity(identityData?.drivingLicenseUrl, REQUEST_CODE_DRIVING_LICENSE, false)
            }
            R.id.ivElse -> if (identityData?.status != 5 && !PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
            } else {
                startCameraActivity(identityData?.elseUrl, REQUEST_CODE_ELSE, false)
            }
            // In status 5 the button reads 确定 and only closes the page instead of submitting.
            R.id.submit -> if (identityData?.status == 5) {
                finish()
            } else {
                submit()
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Each branch passes the slot's own ImageView, so handlePhotoResult can store the path by
        // view id.
        when (requestCode) {
            REQUEST_CODE_FRONT_PHOTO -> {
                val viewById = findViewById<ImageView>(R.id.ivFrontPhoto)
                handlePhotoResult(intent, viewById, resultCode)
            }
            REQUEST_CODE_BACK_PHOTO -> {
                val viewById = findViewById<ImageView>(R.id.ivBackPhoto)
                handlePhotoResult(intent, viewById, resultCode)
            }
            REQUEST_CODE_HAND_PHOTO -> {
                val viewById = findViewById<ImageView>(R.id.ivHandPhoto)
                handlePhotoResult(intent, viewById, resultCode)
            }
            REQUEST_CODE_LOGOUT -> if (resultCode == Activity.RESULT_OK) {
                finish()
            }
            REQUEST_CODE_HOUSEHOLD_REGISTER -> {
                val viewById = findViewById<ImageView>(R.id.ivHouseholdRegister)
                handlePhotoResult(intent, viewById, resultCode)
            }
            REQUEST_CODE_DRIVING_LICENSE -> {
                val viewById = findViewById<ImageView>(R.id.ivDrivingLicense)
                handlePhotoResult(intent, viewById, resultCode)
            }
            REQUEST_CODE_ELSE -> {
                val viewById = findViewById<ImageView>(R.id.ivElse)
                handlePhotoResult(intent, viewById, resultCode)
            }
        }
        // Runs for every result, including cancelled ones, so the button matches the current photo
        // paths.
        setSubmitBtnStatus()
    }

    private fun initView() {
        titleView = findViewById(R.id.view_title)
        titleView?.setTitle("人工申诉")
        titleView?.setBackClickListener(this)
        llIdentity = findViewById(R.id.llIdentity)
        llIdentityAuxiliary = findViewById(R.id.llIdentityAuxiliary)
        // Each slot's tag holds its default drawable id; loadImage reads it back as the fallback
        // image for that slot.
        findViewById<ImageView>(R.id.ivFrontPhoto).tag = R.drawable.poi_identity_default_front
        findViewById<ImageView>(R.id.ivFrontPhoto).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBackPhoto).tag = R.drawable.poi_identity_default_back
        findViewById<ImageView>(R.id.ivBackPhoto).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivHandPhoto).tag = R.drawable.poi_identity_default_hand_hold
        findViewById<ImageView>(R.id.ivHandPhoto).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivHouseholdRegister).tag = R.drawable.poi_identity_default_household_register
        findViewById<ImageView>(R.id.ivHouseholdRegister).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivDrivingLicense).tag = R.drawable.poi_identity_default_driving_license
        findViewById<ImageView>(R.id.ivDrivingLicense).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivElse).tag = R.drawable.poi_identity_default_else
        findViewById<ImageView>(R.id.ivElse).setOnClickListener(this)
        findViewById<Button>(R.id.submit).setOnClickListener(this)
        etName = findViewById(R.id.et_name)
        etIdCard = findViewById(R.id.et_id_card)
        tvHouseholdRegister = findViewById(R.id.tvHouseholdRegister)
        tvDrivingLicense = findViewById(R.id.tvDrivingLicense)
        tvElse = findViewById(R.id.tvElse)
    }

    private fun getData() {
        // Only a response carrying v_info reaches updateViews; a null response or a null v_info
        // leaves the page as it is.
        networkOperator!!.getIdentityDetail(object : NetHandler<userVerifiedInfoResp?> {
            override fun onStart(): Boolean {
                return NetworkUtil.isNetworkAvailableShowToast()
            }

            override fun onSuccess(resp: userVerifiedInfoResp?) {
                resp?.v_info?.let { updateViews(it) }
            }

            override fun onFailure(message: String) {
                ToastUtil.toastStr(message)
            }
        })
    }

    /**
     * Applies the server status: 4 and 6 only relabel the submit button, while 5 fills and locks
     * the form from the response. Any other status changes no views but still re-evaluates the
     * button.
     */
    fun updateViews(info: userVerifiedInfo) {
        identityData?.status = info.verify_status
        when (identityData?.status) {
            6 -> findViewById<Button>(R.id.submit).text = "重新提交"

            4 -> findViewById<Button>(R.id.submit).text = "提交"
            5 -> {
                titleView?.setTitle("申诉中")
                findViewById<Button>(R.id.submit).text = "确定"
                identityData?.name = info.name
                identityData?.id = info.getID_number()
                // Masks indices 0 to length - 2; a 3-character name keeps only its last character,
                // and a 1-character name gives an end of -1, so it stays unmasked.
                etName?.setText(encodeMsg(identityData!!.name, 0, identityData!!.name.length - 2))
                // Removing the drawables and focus stops the shown value from being edited in the
                // read-only state.
                etName?.setCompoundDrawablesRelative(null, null, null, null)
                etName?.isFocusable = false
                // Masks indices 4 through length - 4. For an 18-character ID that hides 11
                // characters and keeps the first 4 and last 3, and the length stays 18, so
                // checkSubmitEnable still passes.
                etIdCard?.setText(
                    encodeMsg(
                        identityData!!.id,
                        4,
                        identityData!!.id.length - 4
                    )
                )
                etIdCard?.setCompoundDrawablesRelative(null, null, null, null)
                etIdCard?.isFocusable = false
                // The ID photos are read by position as front, back and hand-held; a list shorter
                // than 3 hides the whole ID-photo block.
                if (ListUtil.isEmpty(info.pics_url) || info.pics_url.size < 3) {
                    llIdentity!!.visibility = View.GONE
                } else {
                    identityData!!.frontPhotoUrl = info.pics_url[0]
                    identityData!!.backPhotoUrl = info.pics_url[1]
                    identityData!!.handPhotoUrl = info.pics_url[2]
                    loadImage(findViewById(R.id.ivFrontPhoto), identityData!!.frontPhotoUrl)
                    loadImage(findViewById(R.id.ivBackPhoto), identityData!!.backPhotoUrl)
                    loadImage(findViewById(R.id.ivHandPhoto), identityData!!.handPhotoUrl)
                }
                // Supplementary URLs come from separate response fields, not from pics_url.
                showSupplementInfo(info)
            }


        }
        setSubmitBtnStatus()
    }

    /**
     * Enable state and background are always set together, so a disabled button always shows the
     * disabled drawable.
     */
    fun setSubmitBtnStatus() {
        if (checkSubmitEnable()) {
            findViewById<Button>(R.id.submit).isEnabled = true
            findViewById<Button>(R.id.submit).setBackgroundResource(R.drawable.poi_bg_identity_ocr)
        } else {
            findViewById<Button>(R.id.submit).isEnabled = false
            findViewById<Button>(R.id.submit).setBackgroundResource(R.drawable.poi_bg_identity_ocr_disable)
        }
    }

    /**
     * 检查提交按钮是否可用
     * @return  true 可用
     */
    private fun checkSubmitEnable(): Boolean {
        // Supplementary photos are optional. Only a name, an ID of exactly IDENTITY_CODE_LENGTH
        // characters and the three ID photos are required; for example, 17 ID characters keep the
        // button disabled.
        if (TextUtils.isEmpty(etName!!.text)) {
            return false
        }
        if (TextUtils.isEmpty(etIdCard!!.text) || etIdCard!!.text!!.length != IDENTITY_CODE_LENGTH) {
            return false
        }
        return if (TextUtils.isEmpty(identityData?.frontPhotoUrl) ||
            TextUtils.isEmpty(identityData?.backPhotoUrl)
        ) {
            false
        } else {
            !TextUtils.isEmpty(identityData?.handPhotoUrl)

        }
    }

    /**
     * 处理图片结果
     */
    private fun handlePhotoResult(
        intent: Intent?,
        view: ImageView,
        resultCode: Int,
    ) {
        // A photo taken in the camera page comes back with isTakePhoto true and its path in the
        // string extra; an empty path changes nothing.
        if (intent != null && intent.getBooleanExtra("isTakePhoto", false)) {
            val filePath: String? = intent.getStringExtra("string")
            if (!TextUtils.isEmpty(filePath)) {
                setIdentityUrl(view.id, filePath)
                loadImage(view, filePath)
            }
        } else if (resultCode == Activity.RESULT_OK) {
            setIdentityUrl(view.id, "")
            loadImage(view, "")
        }
    }

    /**
     * Maps a slot's view id to its IdentityData field; an id outside the six slots is ignored.
     */
    private fun setIdentityUrl(
        viewId: Int,
        url: String?,
    ) {
        if (viewId == R.id.ivFrontPhoto) {
            identityData?.frontPhotoUrl = url
        } else if (viewId == R.id.ivBackPhoto) {
            identityData?.backPhotoUrl = url
        } else if (viewId == R.id.ivHandPhoto) {
            identityData?.handPhotoUrl = url
        } else if (viewId == R.id.ivHouseholdRegister) {
            identityData?.householdRegisterUrl = url
        } else if (viewId == R.id.ivDrivingLicense) {
            identityData?.drivingLicenseUrl = url
        } else if (viewId == R.id.ivElse) {
            identityData?.elseUrl = url
        }
    }

    /**
     * 启动拍照页面
     * @param url 图片地址
     * @param type 请求码
     */
    private fun startCameraActivity(
        url: String?,
        type: Int,
        useFrontCamera: Boolean,
    ) {
        val showIntent = Intent(this, PoiCameraActivity::class.java)
        // An empty path opens capture mode, tagged with identity as the order id.
        if (TextUtils.isEmpty(url)) {
            showIntent.putExtra("from", "camera")
            showIntent.putExtra("orderId", "identity")
            showIntent.putExtra("use_front_camera", useFrontCamera)
            startActivityForResult(showIntent, type)
        } else {
            // A stored path opens preview instead. The url extra carries whether the path is a
            // remote URL, while the path itself goes in file.
            showIntent.putExtra("from", "preview")
            showIntent.putExtra("url", CheckUtil.isURL(url))
            if (identityData!!.status == 5) {
                showIntent.putExtra("fromwaitsend", true)
            }
            showIntent.putExtra("file", url)
            startActivityForResult(showIntent, type)
        }
    }

    /**
     * Only the three ID photos are considered, and only when they are local files that still
     * exist; supplementary photos and remote URLs never trigger the dialog.
     */
    private fun processBack() {
        val deleteFiles = ArrayList<String>(4)
        if (!CheckUtil.isURL(identityData!!.frontPhotoUrl) && FileUtils.checkFileExist(identityData!!.frontPhotoUrl)) {
            deleteFiles.add(identityData!!.frontPhotoUrl)
        }
        if (!CheckUtil.isURL(identityData!!.backPhotoUrl) && FileUtils.checkFileExist(identityData!!.backPhotoUrl)) {
            deleteFiles.add(identityData!!.backPhotoUrl)
        }
        if (!CheckUtil.isURL(identityData!!.handPhotoUrl) && FileUtils.checkFileExist(identityData!!.handPhotoUrl)) {
            deleteFiles.add(identityData!!.handPhotoUrl)
        }
        if (deleteFiles.size > 0) {
            val dialog = CommonDialog(this, "确认退出？退出将不保存信息和照片")
            dialog.setBtnString("取消", "确认退出")
            // The first listener keeps the page open; the second deletes the collected files, then
            // closes.
            dialog.setBtnClickListener({
                dialog.dismiss()
            }, {
                for (picture in deleteFiles) {
                    FileUtils.delete(picture)
                }
                dialog.dismiss()
                finish()
            })
            dialog.show()
        } else {
            finish()
        }
    }

    private fun submit() {
        // 认证提交
        concurrentHashSet = ConcurrentHashMap.newKeySet()
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivFrontPhoto).id)
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivBackPhoto).id)
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivHandPhoto).id)
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivHouseholdRegister).id)
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivDrivingLicense).id)
        concurrentHashSet!!.add(findViewById<ImageView>(R.id.ivElse).id)
        uploadPicture(findViewById<ImageView>(R.id.ivFrontPhoto).id, identityData!!.frontPhotoUrl)
        uploadPicture(findViewById<ImageView>(R.id.ivBackPhoto).id, identityData!!.backPhotoUrl)
        uploadPicture(findViewById<ImageView>(R.id.ivHandPhoto).id, identityData!!.handPhotoUrl)
        uploadPicture(
            findViewById<ImageView>(R.id.ivHouseholdRegister).id,
            identityData!!.householdRegisterUrl
        )
        uploadPicture(
            findViewById<ImageView>(R.id.ivDrivingLicense).id,
            identityData!!.drivingLicenseUrl
        )
        uploadPicture(findViewById<ImageView>(R.id.ivElse).id, identityData!!.elseUrl)
        // Covers the case where every path is empty or already a URL: each uploadPicture call
        // removed its id synchronously and nothing else would submit. If front, back and hand are
        // local files, the set keeps those three and the last successful upload submits instead.
        if (concurrentHashSet!!.isEmpty()) {
            submitCheckInfo()
        }
    }

    /**
     * 图片上传
     * @param filePath 待上传图片的路径
     * @param viewId 认证标识
     */
    private fun uploadPicture(
        viewId: Int,
        filePath: String,
    ) {
        // Empty paths and remote URLs need no upload, so their id is removed at once without
        // launching anything.
        if (StringUtil.isEmpty(filePath)) {
            concurrentHashSet!!.remove(viewId)
            return
        } else if (CheckUtil.isURL(filePath)) {
            concurrentHashSet!!.remove(viewId)
            return
        }
        val fileUploader = FileUploader(this)
        val business = HashMap<String, String>()
        // launchWhenStarted pauses the block while the activity is below STARTED. The code after
        // withContext runs back on the main thread, so set updates and view work happen there.
        lifecycleScope.launchWhenStarted {
            val uploadFileResult = withContext(Dispatchers.IO) {
                CosV5Factory.uploadFileByScene(
                    "identity",
                    business,
                    File(filePath)
                )
            }
            // A non-null eTag counts as success, and the access URL replaces the local path so
            // submitCheckInfo sends remote addresses. On failure the id stays in the set, so this
            // round never submits until submit is pressed again and rebuilds the set.
            if (uploadFileResult.eTag != null) {
                setIdentityUrl(viewId, uploadFileResult.accessUrl)
                concurrentHashSet!!.remove(viewId)
                if (concurrentHashSet!!.isEmpty()) {
                    submitCheckInfo()
                }
            } else {
                ToastUtil.toastStr("照片上传失败, 请重试")
            }
        }
    }

    /**
     * 提交认证信息
     */
    private fun submitCheckInfo() {
        // The ID photos go in a list in front, back and hand-held order, matching how updateViews
        // reads pics_url; the supplementary URLs are passed as separate arguments.
        val list = ArrayList<String>()
        val householdRegister = identityData!!.householdRegisterUrl
        val drivingLicense = identityData!!.drivingLicenseUrl
        val elseUrl = identityData!!.elseUrl
        list.add(identityData!!.frontPhotoUrl)
        list.add(identityData!!.backPhotoUrl)
        list.add(identityData!!.handPhotoUrl)
        networkOperator!!.identityCheckSubmit(
            "${etName!!.text}", "${etIdCard!!.text}", list, householdRegister, drivingLicense, elseUrl, object : NetHandler<userVerifiedSubmitResp?> {
                override fun onStart(): Boolean {
                    return NetworkUtil.isNetworkAvailableShowToast()
                }

                override fun onSuccess(resp: userVerifiedSubmitResp?) {
                    // A non-empty rspMsg.msg is shown and keeps the page open; only an empty
                    // message sets RESULT_OK and closes.
                    if (resp?.rspMsg != null && !TextUtils.isEmpty(resp.rspMsg.msg)) {
                        ToastUtil.toastStr(resp.rspMsg.msg)
                    } else {
                        ToastUtil.toastWithIcon(
                            getString(R.string.identity_appeal_submit_success),
                            R.drawable.success
                        )
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                override fun onFailure(message: String) {
                    // On failure the form stays filled, and the uploaded URLs remain in
                    // identityData, so a retry skips re-uploading.
                    ToastUtil.toastWithIcon("提交失败\n请重试", R.drawable.fail)
                }
            })
    }

    private fun loadImage(
        view: ImageView,
        url: String?,
    ) {
        val tag = view.tag
        // The tag set in initView supplies the fallback drawable; a view without a tag passes -1.
        val resourceId = if (tag != null) tag as Int else -1
        GlideUtil.loadImage(GlideOptions.Builder(view, url).setFallback(resourceId).setErrorId(R.drawable.poi_ic_error).setPlaceHolder(R.drawable.poi_ic_stub).setCallBack(object : LoadImageCallBack() {
            override fun loadImage(bitmap: Bitmap) {
                // Successful loads are drawn with corners rounded by 10dp converted to pixels.
                view.setImageBitmap(RoundCornerCutter(DensityUtil.dip2px(10f)).cut(bitmap))
            }

            override fun loadFailed(errorDrawable: Drawable) {
                view.setImageDrawable(errorDrawable)
            }

        }).build())
    }

    /**
     * Replaces characters from encodeStart to encodeEnd inclusive with '*'. A negative start or an
     * end at or past the length returns an empty string, and a start past the end returns the text
     * unchanged.
     */
    private fun encodeMsg(
        origin: String,
        encodeStart: Int,
        encodeEnd: Int
    ): String {
        if (encodeStart < 0 || encodeEnd >= origin.length) {
            return ""
        }
        val result = origin.toCharArray()
        if (encodeStart <= encodeEnd) {
            for (i in encodeStart..encodeEnd) {
                result[i] = '*'
            }
        }
        return String(result)
    }

    /**
     * Pairs a supplementary label with its URL for showSupplementInfo.
     */
    private inner class SupplementInfo(var type: String, var url: String)
    /**
     * Packs the non-empty supplementary URLs into the first slots in order and labels each with
     * its type. It then hides the unused slots, or the whole section when none exist.
     */
    private fun showSupplementInfo(info: userVerifiedInfo) {
        val infos = arrayOf(
            SupplementInfo("户口簿", info.account_book_url),
            SupplementInfo("机动车驾驶证", info.driver_license_url),
            SupplementInfo("其他", info.other_url)
        )
        val ivImageViews = arrayOf<ImageView>(findViewById(R.id.ivHouseholdRegister), findViewById(R.id.ivDrivingLicense), findViewById(R.id.ivElse))
        val tvTextViews = arrayOf<TextView?>(tvHouseholdRegister, tvDrivingLicense, tvElse)
        val localUrl = arrayOfNulls<String>(3)
        var count = 0
        /**
         * count advances only for non-empty URLs, so filled slots stay contiguous. If only the
         * driving licence URL exists, it appears in the first slot under the 机动车驾驶证 label.
         */
        for (info1 in infos) {
            val url = info1.url
            if (!StringUtil.isEmpty(url)) {
                loadImage(ivImageViews[count], url)
                tvTextViews[count]!!.text = info1.type
                localUrl[count] = url
                count++
            }
        }
        if (count == 0) {
            llIdentityAuxiliary!!.visibility = View.GONE
        } else {
            // 隐藏未使用的补充材料位置
            for (index in count until ivImageViews.size) {
                ivImageViews[index].visibility = View.GONE
                tvTextViews[index]!!.visibility = View.GONE
            }
        }
        /**
         * Fields are written by slot position, which matches setIdentityUrl's mapping by view id.
         * In that example the licence URL is stored in householdRegisterUrl, and the other two
         * fields become null.
         */
        identityData!!.householdRegisterUrl = localUrl[0]
        identityData!!.drivingLicenseUrl = localUrl[1]
        identityData!!.elseUrl = localUrl[2]
    }
}

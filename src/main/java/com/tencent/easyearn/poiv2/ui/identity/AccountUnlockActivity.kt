/*
 * Collects and submits an account-unblock appeal whose visible fields depend on the block type
 * passed in the launch intent. Text inputs reach the activity's properties through flows. Photo
 * taps open the camera screen, and its results set the photo path properties. Every change reruns
 * checkBtnStatus, which enables or disables the submit button. On confirmation, local photo files
 * upload in parallel coroutines tracked by a set of pending view ids, and the request is sent once
 * that set empties. Leaving the screen offers to delete photo files captured locally.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonIconDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.PreferenceData
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.UserAccountAppealRequest
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack
import com.tencent.easyearn.poibasev2.ui.base.BaseActivity
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiCameraActivity
import com.tencent.easyearn.poibasev2.utils.FileUtils
import com.tencent.easyearn.poibasev2.widget.image.cutter.RoundCornerCutter
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.IdentityData
import com.tencent.easyearn.util.DensityUtil

import java.io.File

import kotlinx.android.synthetic.main.poi_layout_account_unlock_activity.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class AccountUnlockActivity : BaseActivity() {

    /**
     * Holds the view ids whose photo still has to be uploaded before the request can be sent. It
     * is created only when the user confirms submission and is null until then. uploadPicture
     * removes ids from it, and whichever step empties it starts submitCheckInfo.
     */
    private var concurrentHashSet: MutableSet<Int>? = null

    private var name = "" //姓名
    private var phone = "" //手机号
    private var idNumber = "" //身份证号
    private var guardianPhone = "" //监护人电话号
    private var comment = "" //备注
    /**
     * Each photo property holds either a local file path returned by the camera screen or, after a
     * successful upload, the remote access URL, and is empty when there is no photo. uploadPicture
     * and processBack tell the two forms apart with CheckUtil.isURL.
     */
    private var frontPhotoUrl = "" //身份证正面照
    private var backPhotoUrl = "" //身份证背面照
    private var handPhotoUrl = "" //手持身份证照
    private var appealPhotoUrl = ""
    /**
     * Stays -1 until a radio button in the under-age layout is picked, then becomes 0 for adult or
     * 1 for under age, and is sent unchanged in the request.
     */
    private var ageType = -1

    /**
     * Read lazily from the extras written by launch, with -1 when absent; -1 matches neither the 2
     * nor the 3 branch of initView and checkBtnStatus.
     */
    private val blockType: Int by lazy { intent.getIntExtra("key_block", -1) }
    private val blackReason: String? by lazy { intent.getStringExtra("key_reason") }
    /**
     * Shown when the user confirms submission, and dismissed by submitCheckInfo after the response
     * or by uploadPicture when an upload fails.
     */
    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(
            this,
            R.style.transparentDialog
        )
    }

    override fun initUIData(): IdentityData = IdentityData()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_layout_account_unlock_activity)
        initTitle()
        initBlockReasonLayout()
        initView()
        initIdPhoto()
        processEditText()
        // Sets the button state before any input arrives; for the handled block types every
        // required property is still empty or ageType is -1, so the button starts disabled.
        checkBtnStatus()
        initSubmitLayout()
    }

    override fun onBackPressed() {
        processBack()
    }

    /**
     * Each request code routes to the ImageView that launched the camera, and that view's id later
     * picks which photo property setIdentityUrl updates.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_FRONT_PHOTO -> handlePhotoResult(
                data,
                findViewById(R.id.ivFrontPhoto),
                resultCode
            )
            REQUEST_CODE_BACK_PHOTO -> handlePhotoResult(
                data,
                findViewById(R.id.ivBackPhoto),
                resultCode
            )
            REQUEST_CODE_HAND_PHOTO -> handlePhotoResult(
                data,
                findViewById(R.id.ivHandPhoto),
                resultCode
            )
            REQUEST_CODE_APPEAL_PHOTO -> handlePhotoResult(
                data,
                findViewById(R.id.iv_take_icon),
                resultCode
            )
        }
    }

    private fun initTitle() {
        view_title.setTitle("账号解封")
        view_title.setBackClickListener { processBack() }
    }

    private fun initBlockReasonLayout() {
        fail_reason_tv.text = blackReason
    }

    /**
     * blockType 2 and 3 are matched by value before IdentityConst.isBlockMaliceCollect is asked,
     * so those two values never reach the third branch.
     */
    private fun initView() {
        //只需处理认证失败、未达到法定年龄、恶意操作的情况。
        when {
            blockType == 2 -> {
                initBlockAuthFailLayout()
            }
            blockType == 3 -> {
                initBlockUnderAgeLayout()
            }
            IdentityConst.isBlockMaliceCollect(blockType) -> {
                initBlockMaliceCollectLayout()
            }
        }

    }

    private fun initBlockAuthFailLayout() {
        identity_phone_layout.visibility = View.VISIBLE
        under_age_layout.visibility = View.GONE
        malice_comment_layout.visibility = View.GONE
        appeal_photo.visibility = View.GONE
        id_upload_layout.visibility = View.VISIBLE
        law_desc_layout.visibility = View.VISIBLE
    }

    private fun initBlockUnderAgeLayout() {
        identity_phone_layout.visibility = View.VISIBLE
        // The id fields and photo upload block stay hidden until an age is picked;
        // onAdultRadioBtnClicked shows the ones that fit the choice.
        identity_id_layout.visibility = View.GONE
        id_upload_tv.visibility = View.GONE
        id_upload_layout.visibility = View.GONE
        malice_comment_layout.visibility = View.GONE
        appeal_photo.visibility = View.GONE
        law_desc_layout.visibility = View.VISIBLE
        under_age_layout.visibility = View.VISIBLE
        law_desc_tv.text = getString(R.string.identity_underage_tip)

        val layoutParams = adult_radio.layoutParams as LinearLayout.LayoutParams
        // Both radios share one row. For example, if getWidth returns 1080 and dip2px returns 60
        // for 20f and 30 for 10f, each radio gets (1080 - 120 - 30) / 2 = 465 px, and the second
        // radio's 10dp left margin fills the remaining gap.
        layoutParams.width =
            (DensityUtil.getWidth() - DensityUtil.dip2px(20f) * 2 - DensityUtil.dip2px(10f)) / 2
        adult_radio.layoutParams = layoutParams

        val layoutParams1 = underage_radio.layoutParams as LinearLayout.LayoutParams
        layoutParams1.width =
            (DensityUtil.getWidth() - DensityUtil.dip2px(20f) * 2 - DensityUtil.dip2px(10f)) / 2
        layoutParams1.leftMargin = DensityUtil.dip2px(10f)
        underage_radio.layoutParams = layoutParams1

        // Any checked id other than adult_radio counts as under age. The button is rechecked
        // because the set of required fields changes with the age.
        adult_underage_group.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.adult_radio) {
                onAdultRadioBtnClicked(true)
                ageType = 0
            } else {
                onAdultRadioBtnClicked(false)
                ageType = 1
            }
            checkBtnStatus()
        }
    }

    private fun initBlockMaliceCollectLayout() {
        identity_phone_layout.visibility = View.VISIBLE
        identity_id_layout.visibility = View.GONE
        id_upload_tv.visibility = View.GONE
        under_age_layout.visibility = View.GONE
        id_upload_layout.visibility = View.GONE
        malice_comment_layout.visibility = View.VISIBLE
        appeal_photo.visibility = View.VISIBLE
        law_desc_layout.visibility = View.GONE
    }

    private fun initIdPhoto() {
        // Each tag stores the view's default drawable, which loadImage uses as the fallback when a
        // photo is cleared.
        findViewById<ImageView>(R.id.ivFrontPhoto).tag = R.drawable.poi_identity_default_front
        findViewById<ImageView>(R.id.ivBackPhoto).tag = R.drawable.poi_identity_default_back
        findViewById<ImageView>(R.id.ivHandPhoto).tag = R.drawable.poi_identity_default_hand_hold
        findViewById<ImageView>(R.id.iv_take_icon).tag = R.drawable.ic_take_pic
        // Without camera permission a tap only requests the permission and does not open the
        // camera. The current path decides whether startCameraActivity opens capture or preview.
        ivFrontPhoto.setOnClickListener {
            if (PermissionObject.hasCameraPermissions()) {
                startCameraActivity(frontPhotoUrl, REQUEST_CODE_FRONT_PHOTO, false)
            } else {
                PermissionObject.applyCameraPermission(this)
            }
        }
        ivBackPhoto.setOnClickListener {
            if (PermissionObject.hasCameraPermissions()) {
                startCameraActivity(backPhotoUrl, REQUEST_CODE_BACK_PHOTO, false)
            } else {
                PermissionObject.applyCameraPermission(this)
            }
        }
        ivHandPhoto.setOnClickListener {
            if (PermissionObject.hasCameraPermissions()) {
                startCameraActivity(handPhotoUrl, REQUEST_CODE_HAND_PHOTO, false)
            } else {
                PermissionObject.applyCameraPermission(this)
            }
        }
        iv_take_icon.setOnClickListener {
            if (PermissionObject.hasCameraPermissions()) {
                startCameraActivity(appealPhotoUrl, REQUEST_CODE_APPEAL_PHOTO, false)
            } else {
                PermissionObject.applyCameraPermission(this)
            }
        }

    }

    private fun processEditText() {
        // launchWhenResumed suspends collection while the activity is not resumed. Each of the
        // five collectors copies its view's text into the matching property and re-evaluates the
        // submit button.
        lifecycleScope.launchWhenResumed {
            et_name.textChangeFlow().collectLatest {
                name = it
                checkBtnStatus()
            }
        }

        lifecycleScope.launchWhenResumed {
            et_identity_card.textChangeFlow().collectLatest {
                idNumber = it
                checkBtnStatus()
            }
        }

        lifecycleScope.launchWhenResumed {
            et_phone_card.textChangeFlow().collectLatest {
                phone = it
                checkBtnStatus()
            }
        }

        lifecycleScope.launchWhenResumed {
            et_guardian_card.textChangeFlow().collectLatest {
                guardianPhone = it
                checkBtnStatus()
            }
        }

        lifecycleScope.launchWhenResumed {
            tv_comment.textChangeFlow().collectLatest {
                comment = it
                checkBtnStatus()
            }
        }
    }

    private fun initSubmitLayout() {
        submit.setOnClickListener {
            val commonDialog = CommonIconDialog(
                this,
                "确认信息填写无误",
                "错误的信息将无法成功解封账号"
            )
            commonDialog.tvTitle.setTypeface(null, Typeface.BOLD)
            commonDialog.setIcon(R.drawable.ic_main_over_time)
            commonDialog.setBtnString("我再想想", "确定")
            commonDialog.setBtnClickListener({
                //取消
                commonDialog.dismiss()
            }, {
                //确定
                commonDialog.dismiss()
                loadingDialog.show()
                // Auth-fail blocks and adult under-age blocks upload all three id photos, and the
                // malice case uploads only the appeal photo. An under-age minor (ageType 1)
                // creates no new set here.
                if (blockType == 2 || (blockType == 3 && ageType == 0)) {
                    concurrentHashSet =
                        mutableSetOf(ivFrontPhoto.id, ivBackPhoto.id, ivHandPhoto.id)
                    uploadPicture(ivFrontPhoto.id, frontPhotoUrl)
                    uploadPicture(ivBackPhoto.id, backPhotoUrl)
                    uploadPicture(ivHandPhoto.id, handPhotoUrl)
                } else if (IdentityConst.isBlockMaliceCollect(blockType)) {
                    concurrentHashSet = mutableSetOf(iv_take_icon.id)
                    uploadPicture(iv_take_icon.id, appealPhotoUrl)
                }
                // uploadPicture removes ids at once for empty paths or paths that are already
                // URLs. When nothing needs uploading, the set is already empty at this point and
                // submission starts here; otherwise the last upload coroutine to finish calls
                // submitCheckInfo.
                if (concurrentHashSet == null || concurrentHashSet!!.isEmpty())
                    submitCheckInfo()

            })
            commonDialog.show()
        }
    }

    /**
     * Runs after uploads, so any photo property that was uploaded now holds its remote access URL
     * rather than the local path.
     */
    private fun submitCheckInfo() {
        lifecycleScope.launchWhenStarted {
            // The three id photos are joined with commas whenever at least one is set. For
            // example, front "a", back empty and hand "c" give "a,,c", and all three empty give an
            // empty string.
            val frontPhotoFinalUrl =
                if (frontPhotoUrl.isEmpty() && backPhotoUrl.isEmpty() && handPhotoUrl.isEmpty()) "" else "$frontPhotoUrl,$backPhotoUrl,$handPhotoUrl"
            val body = UserAccountAppealRequest(
                1,
                blockType.toString(),
                name,
                phone,
                idNumber,
                ageType,
                frontPhotoFinalUrl,
                appealPhotoUrl,
                "",
                comment,
                guardianPhone,
                BaseInfo.build()

            )
            LogUtils.d("unlock_dbg", JsonUtil.objectToJson(body))
            //提交信息
            val response = NewApiRepository.getInstance().apiService.submitUserAccountAppeal(body)
            // On success a key_appeal_submit preference flag is stored and the screen closes;
            // otherwise the server message is shown and the form stays for another try. The
            // loading dialog is dismissed in both cases.
            if (response.isSuccess) {
                PreferenceData.putBoolean(this@AccountUnlockActivity, "key_appeal_submit", true)
                ToastUtil.toastStr("提交成功，预计3个工作日会得到回复，请留意短信及消息通知。")
                finish()
            } else {
                LogUtils.d("unlock_dbg", "response:" + response.msg)
                ToastUtil.toastStr(response.msg)
            }
            loadingDialog.dismiss()
        }
    }

    private fun uploadPicture(viewId: Int, filePath: String) {
        // An empty path means no photo to send, and a URL was already uploaded on an earlier try.
        // Both cases only drop the id, so the caller's emptiness check can see it right away.
        if (StringUtil.isEmpty(filePath)) {
            concurrentHashSet!!.remove(viewId)
            return
        }

        if (CheckUtil.isURL(filePath)) {
            concurrentHashSet!!.remove(viewId)
            return
        }

        val map = HashMap<String, String>()
        // The upload runs on the IO dispatcher with an empty map for the "identity" scene. The
        // code after withContext resumes on the lifecycle scope's main dispatcher, so the removal
        // and the emptiness check from parallel uploads run one at a time.
        lifecycleScope.launchWhenStarted {
            val hashResult = withContext(Dispatchers.IO) {
                CosV5Factory.uploadFileByScene(
                    "identity",
                    map,
                    File(filePath)
                )
            }
            // A non-null eTag counts as success. The local path is replaced by the access URL, and
            // the upload that empties the set starts submission.
            if (hashResult.eTag != null) {
                setIdentityUrl(viewId, hashResult.accessUrl)
                concurrentHashSet!!.remove(viewId)
                if (concurrentHashSet!!.isEmpty())
                    submitCheckInfo()
            } else {
                // On failure the failed id and any still-pending ids stay in the set. The next
                // confirmation replaces the set and uploads again.
                ToastUtil.toastStr("照片上传失败, 请重试")
                loadingDialog.dismiss()
            }

        }
    }

    /**
     * 将et 为空的情况下 按钮置灰
     */
    fun checkBtnStatus() {
        // Auth-fail blocks and adults need a name, phone, id number and all three photos. Minors
        // need a name, phone and guardian phone. The malice case needs a name, phone and appeal
        // photo. An unchosen age (-1) keeps the button disabled, and the comment is never
        // required.
        when {
            blockType == 2 -> {
                submit.isEnabled =
                    name.isNotEmpty()
                            && phone.isNotEmpty()
                            && idNumber.isNotEmpty()
                            && frontPhotoUrl.isNotEmpty()
                            && backPhotoUrl.isNotEmpty()
                            && handPhotoUrl.isNotEmpty()

            }
            blockType == 3 -> {
                when (ageType) {
                    0 //成年
                    -> submit.isEnabled =
                        name.isNotEmpty()
                                && phone.isNotEmpty()
                                && idNumber.isNotEmpty()
                                && frontPhotoUrl.isNotEmpty()
                                && backPhotoUrl.isNotEmpty()
                                && handPhotoUrl.isNotEmpty()
                    1 //未成年
                    -> submit.isEnabled =
                        name.isNotEmpty()
                                && phone.isNotEmpty()
                                && guardianPhone.isNotEmpty()
                    else -> submit.isEnabled = false
                }
            }
            IdentityConst.isBlockMaliceCollect(blockType) -> {
                submit.isEnabled =
                    name.isNotEmpty()
                            && phone.isNotEmpty()
                            && appealPhotoUrl.isNotEmpty()
            }
        }
    }

    /**
     * 点击 年龄单选按钮 做的操作
     *
     * 如果成年 则显示公民身份证号布局
     * 如果未成年 则显示监护人身份证号布局
     */
    private fun onAdultRadioBtnClicked(isAdult: Boolean) {
        if (isAdult) {
            identity_id_layout.visibility = View.VISIBLE
            guardian_id_layout.visibility = View.GONE
            // The photo upload block appears only for adults, matching the three-photo upload that
            // the confirm handler performs for ageType 0.
            id_upload_layout.visibility = View.VISIBLE
        } else {
            guardian_id_layout.visibility = View.VISIBLE
            identity_id_layout.visibility = View.GONE
            id_upload_layout.visibility = View.GONE
        }
    }

    private fun startCameraActivity(
        url: String,
        requestCode: Int,
        useFrontCamera: Boolean
    ) {
        val intent = Intent(this, PoiCameraActivity::class.java)
        // An empty url opens capture mode and a non-empty one opens preview, along with a flag for
        // whether it is a remote URL. Every caller here passes false for the front camera.
        if (TextUtils.isEmpty(url)) {
            //空图 进入照相界面
            intent.putExtra("from", "camera")
            intent.putExtra("orderId", "identity") //照片存放路径
            intent.putExtra("use_front_camera", useFrontCamera) //是否使用前置摄像头
            startActivityForResult(intent, requestCode)
        } else {
            //加载正式图 进入预览界面
            intent.putExtra("from", "preview")
            intent.putExtra("url", CheckUtil.isURL(url)) //图片路径是否是网络图片
            intent.putExtra("file", url) //图片路径
            startActivityForResult(intent, requestCode)
        }
    }

    private fun handlePhotoResult(data: Intent?, view: ImageView, resultCode: Int) {
        // A true isTakePhoto with a non-empty "string" extra is a newly taken photo. Otherwise
        // RESULT_OK is treated as deletion from the preview, which clears the property and
        // restores the default image. Any other result leaves the state unchanged.
        if (data != null && data.getBooleanExtra("isTakePhoto", false)) {
            //通过相机拍照返回图片
            val data = data.getStringExtra("string") ?: ""
            if (!TextUtils.isEmpty(data)) {
                setIdentityUrl(view.id, data)
                loadImage(view, data)
            }
        } else if (resultCode == RESULT_OK) {
            //删除后返回
            setIdentityUrl(view.id, "")
            loadImage(view, null)
        }
    }

    private fun setIdentityUrl(viewId: Int, url: String) {
        when (viewId) {
            R.id.ivFrontPhoto -> frontPhotoUrl = url
            R.id.ivBackPhoto -> backPhotoUrl = url
            R.id.ivHandPhoto -> handPhotoUrl = url
            R.id.iv_take_icon -> appealPhotoUrl = url
        }
        checkBtnStatus()
    }

    private fun loadImage(view: ImageView, url: String?) {
        // The default drawable comes from the tag set in initIdPhoto, or -1 without a tag; with a
        // null url the fallback is what is shown.
        val drawableRes = view.tag as Int? ?: -1
        GlideUtil.loadImage(
            GlideOptions.Builder(view, url)
                .setFallback(drawableRes)
                .setErrorId(R.drawable.poi_ic_error)
                .setPlaceHolder(R.drawable.poi_ic_stub)
                .setCallBack(object : LoadImageCallBack() {
                    override fun loadImage(bitmap: Bitmap) {
                        // Loaded bitmaps are displayed with corners rounded by 10dp.
                        view.setImageBitmap(
                            RoundCornerCutter(DensityUtil.dip2px(10f)).cut(
                                bitmap
                            )
                        )
                    }

                    override fun loadFailed(errorDrawable: Drawable) {
                        view.setImageDrawable(errorDrawable)
                    }
                })
                .build()
        )
    }

    private fun processBack() {
        // Only photos that are local paths and still exist on disk are collected, at most four.
        // Uploaded photos, which hold URLs, are never deleted here. When there is nothing to
        // delete, the screen closes without asking.
        val deleteSet = ArrayList<String>(4)
        if (!CheckUtil.isURL(frontPhotoUrl) && FileUtils.checkFileExist(frontPhotoUrl))
            deleteSet.add(frontPhotoUrl)
        if (!CheckUtil.isURL(backPhotoUrl) && FileUtils.checkFileExist(backPhotoUrl))
            deleteSet.add(backPhotoUrl)
        if (!CheckUtil.isURL(handPhotoUrl) && FileUtils.checkFileExist(handPhotoUrl))
            deleteSet.add(handPhotoUrl)
        if (!CheckUtil.isURL(appealPhotoUrl) && FileUtils.checkFileExist(appealPhotoUrl))
            deleteSet.add(appealPhotoUrl)

        if (deleteSet.size > 0) {
            val commonDialog = CommonDialog(this, "确认退出？退出将不保存信息和照片")
            commonDialog.setBtnString("取消", "确认退出")
            commonDialog.setBtnClickListener({
                commonDialog.dismiss()
            }, {
                deleteSet.forEach {
                    FileUtils.delete(it)
                }
                commonDialog.dismiss()
                finish()
            })
            commonDialog.show()
        } else {
            finish()
        }
    }

    companion object {

        /**
         * The four codes are distinct so onActivityResult can route each camera result to its own
         * ImageView.
         */
        const val REQUEST_CODE_FRONT_PHOTO = 1
        const val REQUEST_CODE_BACK_PHOTO = 2
        const val REQUEST_CODE_HAND_PHOTO = 3
        const val REQUEST_CODE_APPEAL_PHOTO = 4

        /**
         * Writes the extras that blockType and blackReason read lazily when the activity first
         * uses them.
         */
        fun launch(context: Context, block: Int, reason: String) {
            val intent = Intent(context, AccountUnlockActivity::class.java)
            intent.putExtra("key_block", block)
            intent.putExtra("key_reason", reason)
            context.startActivity(intent)
        }

    }

}

/*
 * Shows a screen where the user photographs an authorization letter and submits it for review; its
 * state comes from an AuthQueryInfo parcelable in the launching intent. onCreate copies that extra
 * into mStatus, mId, mFailReason and mPhotoUrl. initView then sets the button and description text
 * for the review state and wires the clicks. Photo taps open PoiCameraActivity, and its result
 * flows through onActivityResult and handlePhotoResult into setIdentityUrl, which owns mPhotoUrl
 * and whether the submit button is enabled. Submitting uploads a local file through CosV5Factory
 * on an IO coroutine, or skips the upload for an existing URL, then posts AuthCommitReq over Rx
 * and finishes on success.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.lifecycleScope

import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.ui.widget.CommonLoadingDialog
import com.tencent.easyearn.common.util.CheckUtil
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.AuthCommitReq
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.BaseResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.model.AuthQueryInfo
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.glide.LoadImageCallBack
import com.tencent.easyearn.poibasev2.ui.poicamera.PoiCameraActivity
import com.tencent.easyearn.poibasev2.widget.image.cutter.RoundCornerCutter
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.util.DensityUtil

import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.poi_activity_authorization_submit.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AuthorizationSubmitActivity : BaseActivity() {

    /**
     * STATUS_* values are compared with AuthQueryInfo.state, TYPE_* with the "type" extra, and
     * REQUEST_* are the request codes used for PoiCameraActivity.
     */
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_REVIEW = 1
        const val STATUS_REVIEW_SUCCESS = 2
        const val STATUS_REVIEW_FAIL = 3

        const val TYPE_ACCOUNT = 1
        const val TYPE_REAL_NAME = 2

        const val REQUEST_TAKE_PHOTO = 100
        const val REQUEST_SHOW_SAMPLE = 101
    }

    /**
     * Created lazily on the first submit tap. It is dismissed when the upload fails or when the
     * commit call delivers a response or an error.
     */
    private val loadingDialog by lazy {
        CommonLoadingDialog.getDialog(this, "请稍候......")
    }

    private val mAuthQueryInfo: AuthQueryInfo? by lazy {
        intent.getParcelableExtra<AuthQueryInfo>("auth_query")
    }

    /**
     * Defaults to 0 when the extra is absent. That matches neither TYPE_ACCOUNT nor
     * TYPE_REAL_NAME, so the real-name sample is shown and 0 is sent as the type.
     */
    private val mLogoutType by lazy {
        intent.getIntExtra("type", 0)
    }

    private var mStatus: Int? = 0
    private var mId: Int? = 0
    private var mFailReason: String? = null
    /**
     * Holds either a local file path from the camera or a remote URL; uploadPhoto uses
     * CheckUtil.isURL to tell the two apart.
     */
    private var mPhotoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_authorization_submit)
        initIntent()
        initView()
    }

    private fun initIntent() {
        // A missing extra or null state falls back to STATUS_INIT. mId can stay null, and
        // submitAuth then sends -1.
        mStatus = mAuthQueryInfo?.state ?: STATUS_INIT
        mId = mAuthQueryInfo?.id
        mFailReason = mAuthQueryInfo?.reason
        mPhotoUrl = mAuthQueryInfo?.authorization

        LogUtils.d("jdoe", "mAuthQueryInfo:${JsonUtil.objectToJson(mAuthQueryInfo)}")

    }

    private fun initView() {
        titleView.setTitle("授权函提交")
        titleView.setBackClickListener { finish() }

        // STATUS_INIT and an absent or unknown state keep the layout defaults; mStatus falls back
        // to STATUS_INIT when no AuthQueryInfo extra was passed.
        when (mStatus) {
            STATUS_REVIEW -> {
                authorization_submit.isEnabled = false
                authorization_submit.text = "审核中"
                review_desc_txt.visibility = View.VISIBLE
                review_desc_txt.text = "请耐心等待3天左右平台审核"
                loadImage(photo_add_img, mPhotoUrl)
            }
            STATUS_REVIEW_FAIL -> {
                authorization_submit.text = "审核失败，请重新上传"
                review_desc_txt.visibility = View.VISIBLE
                review_desc_txt.text = "失败原因：${mFailReason}\n点击原上传照片删除后，可重新上传申请~"
                loadImage(photo_add_img, mPhotoUrl)
            }
            STATUS_REVIEW_SUCCESS -> {
                authorization_submit.text = "提交"
                // After a successful review the old photo is cleared, so a new one must be taken
                // before another submit.
                mPhotoUrl = ""
                loadImage(photo_add_img, mPhotoUrl)
            }
        }

        if (mLogoutType == TYPE_ACCOUNT) {
            sample_photo.setImageResource(R.drawable.poi_auth_account_commit_sample)
        } else {
            sample_photo.setImageResource(R.drawable.poi_auth_real_commit_sample)
        }

        // 示例照片
        sample_photo.setOnClickListener {
            if (mLogoutType == TYPE_ACCOUNT) {
                startCameraActivity("file", REQUEST_SHOW_SAMPLE, R.drawable.poi_auth_account_commit_sample, false)
            } else {
                startCameraActivity("file", REQUEST_SHOW_SAMPLE, R.drawable.poi_auth_real_commit_sample, false)
            }
        }

        // 拍照或预览已选照片
        photo_add_img.setOnClickListener {
            // Only STATUS_INIT checks the camera permission first. Under STATUS_REVIEW the preview
            // opens with delete hidden, so the pending photo cannot be removed. An empty mPhotoUrl
            // opens capture rather than preview.
            when (mStatus) {
                STATUS_INIT -> {
                    if (!PermissionObject.hasCameraPermissions()) {
                        PermissionObject.applyCameraPermission(this)
                    } else {
                        startCameraActivity(mPhotoUrl, requestCode = REQUEST_TAKE_PHOTO)
                    }
                }
                STATUS_REVIEW -> {
                    startCameraActivity(mPhotoUrl, REQUEST_TAKE_PHOTO, 0, false)
                }
                STATUS_REVIEW_SUCCESS -> {
                    startCameraActivity(mPhotoUrl, requestCode = REQUEST_TAKE_PHOTO)
                }
                STATUS_REVIEW_FAIL -> {
                    startCameraActivity(mPhotoUrl, requestCode = REQUEST_TAKE_PHOTO)
                }
            }
        }

        authorization_submit.setOnClickListener {
            // A null mPhotoUrl does nothing. An empty string shows the dialog, but uploadPhoto
            // returns at once.
            mPhotoUrl?.let {
                loadingDialog.show()
                uploadPhoto(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only photo results are handled; closing the sample preview (REQUEST_SHOW_SAMPLE) changes
        // nothing.
        when (requestCode) {
            REQUEST_TAKE_PHOTO -> handlePhotoResult(data, photo_add_img, resultCode)
        }
    }

    private fun uploadPhoto(filePath: String) {
        if (StringUtil.isEmpty(filePath)) {
            return
        }

        // A remote URL means the photo is already stored, for example one reused after a failed
        // review, so the upload is skipped.
        if (CheckUtil.isURL(filePath)) {
            submitAuth(filePath)
            return
        }

        // No extra upload parameters are passed; the map stays empty.
        val map: HashMap<String, String> = HashMap()
        // launchWhenStarted suspends the block while the activity is stopped, so the UI updates
        // after the upload only run once it is started again.
        lifecycleScope.launchWhenStarted {
            val result = withContext(Dispatchers.IO) {
                val file = File(filePath)
                CosV5Factory.uploadFileByScene("identity", map, file)
            }
            // A non-null eTag counts as a successful upload. Storing accessUrl in mPhotoUrl means
            // a retry after a failed commit sees a URL and skips the upload.
            if (result.eTag != null) {
                setIdentityUrl(photo_add_img.id, result.accessUrl)
                submitAuth(result.accessUrl)
            } else {
                loadingDialog.dismiss()
                ToastUtil.toastStr("照片上传失败, 请重试")
            }
        }
    }

    private fun submitAuth(url: String) {
        // BaseInfo.build() supplies the common request fields; mId defaults to -1 when the query
        // carried no id.
        val req = AuthCommitReq(
            BaseInfo.build(),
            mId ?: -1,
            mLogoutType,
            url
        )
        LogUtils.d("jdoe", "req:${JsonUtil.objectToJson(req)}")
        NewApiRepository.getInstance().apiService
            .authorizationCommit(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseResponse<String>>() {
                override fun onCompleted() {
                }

                // Network errors only close the dialog; no message is shown.
                override fun onError(e: Throwable?) {
                   loadingDialog.dismiss()
                }

                // A server-side failure shows the returned msg and keeps the screen open so the
                // user can retry.
                override fun onNext(t: BaseResponse<String>) {
                    loadingDialog.dismiss()
                    LogUtils.d("jdoe", "response:${JsonUtil.objectToJson(t)}")
                    if (t.isSuccess) {
                        ToastUtil.toastStr("提交成功!请等待平台审核")
                        finish()
                    } else {
                        ToastUtil.toastStr(t.msg)
                    }
                }
            })
    }

    private fun handlePhotoResult(data: Intent?, imageView: ImageView, resultCode: Int) {
        // isTakePhoto=true carries a new file path in the "string" extra. A RESULT_OK without that
        // flag clears the photo, as after deleting it in preview. Any other result leaves the
        // photo unchanged.
        if (data != null && data.getBooleanExtra("isTakePhoto", false)){
            data.getStringExtra("string").run {
                LogUtils.d("jdoe","handlePhotoResult:$this")
                if (!TextUtils.isEmpty(this)) {
                    setIdentityUrl(imageView.id, this)
                    loadImage(imageView, this)
                }
            }
        } else if (resultCode == RESULT_OK){
            setIdentityUrl(imageView.id, null)
            loadImage(imageView, null)
        }
    }

    private fun setIdentityUrl(imageId: Int, imageUrl: String?) {
        // Both ids write the same field. The button is enabled only for a non-empty value, e.g.
        // null or "" leads to disabled.
        if (imageId == photo_add_img.id) {
            mPhotoUrl = imageUrl
        } else if (imageId == sample_photo.id) {
            mPhotoUrl = imageUrl
        }
        authorization_submit.isEnabled = mPhotoUrl?.run { length > 0 } ?: false
        // After a failed review, any photo change relabels the button from the retry prompt back
        // to plain submit.
        when (mStatus) {
            STATUS_REVIEW_FAIL -> {
                authorization_submit.text = "提交"
            }
        }
    }

    private fun loadImage(view: ImageView, url: String?) {
        // The view's tag, if set, must be an Int drawable id used as the Glide fallback; -1 is
        // passed when no tag is set.
        val fallback = if (view.tag != null) {
            view.tag as Int
        } else {
            -1
        }
        val options = GlideOptions.Builder(view, url)
            .setFallback(fallback)
            .setErrorId(R.drawable.poi_ic_error)
            .setPlaceHolder(R.drawable.poi_ic_stub)
            .setCallBack(object : LoadImageCallBack() {
                // Rounds the loaded bitmap's corners with a 10dp radius, converted to pixels,
                // before showing it.
                public override fun loadImage(bitmap: Bitmap) {
                    val cutter: RoundCornerCutter =
                        RoundCornerCutter(DensityUtil.dip2px(10f))
                    val cutBitmap: Bitmap = cutter.cut(bitmap)
                    view.setImageBitmap(cutBitmap)
                }

                // A load failure shows the take-picture icon instead of the configured error
                // drawable.
                public override fun loadFailed(errorDrawable: Drawable) {
                    view.setImageResource(R.drawable.ic_take_pic)
                }
            }
            ).build()
        GlideUtil.loadImage(options)
    }

    /**
     * An empty url starts capture with the rear camera. Otherwise it starts a preview of the url,
     * where resource names a drawable to show, as the sample does, and isShowDelete controls the
     * delete option.
     */
    private fun startCameraActivity(url: String?, requestCode: Int, resource: Int = 0, isShowDelete: Boolean = true) {
        val intent = Intent(this, PoiCameraActivity::class.java)
        if (TextUtils.isEmpty(url)) {
            intent.putExtra("from", "camera")
            intent.putExtra("orderId", "identity")
            intent.putExtra("use_front_camera", false)
            startActivityForResult(intent, requestCode)
        } else {
            intent.putExtra("from", "preview")
            // The "url" extra is a boolean telling the preview whether "file" is a remote URL or a
            // local path.
            intent.putExtra("url", CheckUtil.isURL(url))
            intent.putExtra("file", url)
            intent.putExtra("resource", resource)
            intent.putExtra("is_show_delete", isShowDelete)
            startActivityForResult(intent, requestCode)
        }
    }
}

/*
 * Shows a permission explanation screen and requests one group of runtime permissions, chosen by
 * the "type" query parameter of the launching intent's URI. In onStart the screen fills an
 * explanation panel for that type and hands the request to the matching PermissionObject check
 * method, passing the type's code as the request code. When the system answers,
 * onRequestPermissionsResult matches on that code. It then closes the activity directly, after a
 * toast, or through a settings dialog, and for some types it starts EasyEarnLocationManager on
 * success. Enter and exit animations are turned off, so the screen appears and disappears without
 * a transition.
 */
package com.tencent.easyearn.ui.main

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.easyearn.R
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.PermissionObject.PermissionType
import com.tencent.easyearn.common.util.ToastUtil

class PermissionActivity : AppCompatActivity() {
    /**
     * Resolved on first access, which is onStart, so the intent is already set. A null intent, a
     * null data URI or a missing "type" parameter all fall back to the MAIN type string.
     */
    private val type by lazy{
        val uri = intent?.data
        val type = uri?.getQueryParameter("type") ?: PermissionType.MAIN.type
        type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_permission_layout)
        // Zero for both animations removes the enter transition; finish() below does the same for
        // the exit.
        overridePendingTransition(0, 0)

    }

    @SuppressLint("SetTextI18n")
    private fun showUseDesDialog(type:String) {
        findViewById<LinearLayout>(R.id.permissionRequestView).visibility = View.VISIBLE
        when (type) {
            PermissionType.CAMERA.type -> {
                findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_camera)
                findViewById<TextView>(R.id.tvTitle).text = "相机权限使用说明"
                findViewById<TextView>(R.id.tvDes).text = "用于拍摄照片、视频及在实名认证环节用于拍摄个人身份证照"
            }
            PermissionType.LOCATE.type -> {
                findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_position)
                findViewById<TextView>(R.id.tvTitle).text = "位置权限使用说明"
                findViewById<TextView>(R.id.tvDes).text = "用于为您展示附近任务并收集任务相关位置信息"
            }
            PermissionType.MAIN.type -> {
                findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_position)
                findViewById<TextView>(R.id.tvTitle).text = "位置权限使用说明"
                findViewById<TextView>(R.id.tvDes).text = "用于为您展示附近任务并收集任务相关位置信息"
            }
            // The panel text depends on what is already held. If camera access is already granted,
            // only the microphone explanation is shown. Otherwise one combined
            // camera-and-microphone explanation is shown.
            PermissionType.RECORD_VIDEO.type -> {
                if (PermissionObject.hasCameraPermissions()) {
                    findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_voice)
                    findViewById<TextView>(R.id.tvTitle).text = "麦克风权限使用说明"
                    findViewById<TextView>(R.id.tvDes).text = "为审核地点任务拍摄的准确性，记录用户对任务环境的描述，需要录音。"
                } else {
                    findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_camera)
                    findViewById<TextView>(R.id.tvTitle).text = "相机、麦克风权限使用说明"
                    findViewById<TextView>(R.id.tvDes).text = "相机权限: 用于拍摄任务照片、视频或在实名认证环节用于拍摄个人身份证照;\n麦克风权限: 为审核地点任务拍摄的准确性，记录用户对任务环境的描述，需要录音。"
                }
            }
            PermissionType.STORAGE.type -> {
                findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_storage)
                findViewById<TextView>(R.id.tvTitle).text = "存储权限使用说明"
                findViewById<TextView>(R.id.tvDes).text = "用户可对采集的照片、视频、行程轨迹保存到相册"
            }

            PermissionType.READ_EXTERNAL_STORAGE.type->{
                findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_storage)
                findViewById<TextView>(R.id.tvTitle).text = "读取外部存储权限使用说明"
                findViewById<TextView>(R.id.tvDes).text = "用户可从相册中选择图片上传"
            }
            // The branches are checked in order. Camera granted gives the microphone text,
            // microphone granted gives the camera text, and neither gives the combined text. If
            // both are granted, the first branch wins and the microphone text is shown.
            PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.type -> {
                if (PermissionObject.hasCameraPermissions()) {
                    findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_voice)
                    findViewById<TextView>(R.id.tvTitle).text = "麦克风权限使用说明"
                    findViewById<TextView>(R.id.tvDes).text = "为提升地点上报信息审核的准确性，可开启麦克风进行语音说明。"
                } else if (PermissionObject.hasRecordAudioPermissions()) {
                    findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_camera)
                    findViewById<TextView>(R.id.tvTitle).text = "相机权限使用说明"
                    findViewById<TextView>(R.id.tvDes).text = "用于拍摄照片、视频及在实名认证环节用于拍摄个人身份证照"
                } else {
                    findViewById<ImageView>(R.id.ivType).setImageResource(R.drawable.ic_per_camera)
                    findViewById<TextView>(R.id.tvTitle).text = "相机、麦克风权限使用说明"
                    findViewById<TextView>(R.id.tvDes).text = "相机权限: 用于拍摄任务照片、视频或在实名认证环节用于拍摄个人身份证照;\n麦克风权限: 为提升地点上报信息审核的准确性，可开启麦克风进行语音说明。"
                }
            }
        }
    }

    /**
     * Runs on every start, not only the first, so returning from another screen repeats the check
     * and the request. When PermissionObject reports the type's permissions as held, location
     * tracking is started and the activity is finished.
     */
    override fun onStart() {
        super.onStart()
        if(PermissionObject.hasPermission(type)){
            EasyEarnLocationManager.getInstance().start()
            finish()
        }
        showUseDesDialog(type)
        // Each supported type calls its own check method with its own code. That code is the only
        // link to the matching branch in onRequestPermissionsResult. A type with no branch here
        // sends no request and gets no result callback.
        when (type) {
            PermissionType.COLLECTION.type -> {
                PermissionObject.checkCollectionPermission(this,PermissionType.COLLECTION.code)
            }
            PermissionType.MAIN.type -> {
                PermissionObject.checkMainPagePermission(this,PermissionType.MAIN.code)
            }
            PermissionType.CAMERA.type -> {
                PermissionObject.checkCameraPermission(this,PermissionType.CAMERA.code)
            }
            PermissionType.LOCATE.type -> {
                PermissionObject.checkLocatePermission(this,PermissionType.LOCATE.code)
            }
            PermissionType.RECORD_VIDEO.type -> {
                PermissionObject.checkRecordVideoPermission(this,PermissionType.RECORD_VIDEO.code)
            }
            PermissionType.STORAGE.type -> {
                PermissionObject.checkStoragePermission(this,PermissionType.STORAGE.code)
            }
            PermissionType.READ_EXTERNAL_STORAGE.type -> {
                PermissionObject.checkReadStoragePermission(this,PermissionType.READ_EXTERNAL_STORAGE.code)
            }
            PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.type -> {
                PermissionObject.checkVideoWithoutAudioPermission(this,PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.code)
            }
        }

    }

    /**
     * Every request code follows the same pattern. PermissionObject turns grantResults into a text
     * naming the denied permissions, and an empty text means nothing was denied. If the text is
     * non-empty, a permanent denial leads to the settings dialog and any other denial leads to a
     * toast and finish. If the text is empty, the activity finishes, and for COLLECTION, MAIN,
     * LOCATE and RECORD_VIDEO location tracking is started first.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // True when any denied permission can no longer be asked for, so only the settings page helps
        var isNoRationale = false
        // The loop indexes grantResults by the position of each permission, so the two arrays are
        // read in parallel. After a denial, shouldShowRequestPermissionRationale returns false
        // when the system will no longer show the prompt. The loop stops at the first such
        // permission.
        for ((i, permission) in permissions.withIndex()) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED &&
                !shouldShowRequestPermissionRationale(permission)) {
                isNoRationale = true
                break
            }
        }
        if(requestCode == PermissionType.COLLECTION.code){
            var permissionsError = PermissionObject.getCollectionErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                // Drops the final character of the tips text; for example, a 5-character string
                // becomes 4. The isEmpty check above guarantees a length of at least 1, so the end
                // index never goes negative.
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    // permissionTxt fills the placeholder of the rationale string resource. The
                    // result becomes the dialog message pointing the user to system settings.
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    // Here the denial can still be asked again later, so the user gets a short
                    // toast and the screen closes.
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                // All requested permissions were granted, so location tracking starts before the
                // screen closes.
                EasyEarnLocationManager.getInstance().start()
                finish()
            }
        }else if(requestCode == PermissionType.MAIN.code){
            var permissionsError = PermissionObject.getMainErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                Log.d("tester","onRequestPermissionsResult: true")
                EasyEarnLocationManager.getInstance().start()
                finish()
            }
        }else if(requestCode == PermissionType.CAMERA.code){
            var permissionsError = PermissionObject.getCameraErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                // Camera and both storage types finish without starting location tracking.
                finish()
            }
        }else if(requestCode == PermissionType.LOCATE.code){
            var permissionsError = PermissionObject.getLocateErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                Log.d("tester","onRequestPermissionsResult: true")
                EasyEarnLocationManager.getInstance().start()
                finish()
            }
        }else if(requestCode == PermissionType.RECORD_VIDEO.code){
            var permissionsError = PermissionObject.getRecoedVideoErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    var errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    // The extra microphone warning is added only when the formatted tip contains
                    // the audio permission's display name. It is added after formatting, so it
                    // always sits at the end of the dialog text.
                    if(errorTip.contains(getString(R.string.permission_audio))){
                        errorTip += "\n\n注意: 完成任务需要获取麦克风音频权限，如您拒绝提供，可能会导致任务提交后无法通过!"
                    }
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                EasyEarnLocationManager.getInstance().start()
                finish()
            }
        }else if(requestCode == PermissionType.STORAGE.code){
            var permissionsError = PermissionObject.getStorageErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                finish()
            }
        }else if(requestCode == PermissionType.READ_EXTERNAL_STORAGE.code){
            var permissionsError = PermissionObject.getReadStorageErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                if (isNoRationale) {
                    val errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                    showSettingDialog(errorTip)
                } else {
                    ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    finish()
                }
            } else {
                finish()
            }
        }else if(requestCode == PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.code){
            var permissionsError = PermissionObject.getVideoWithoutAudioErrorTips(this, grantResults)
            if (!TextUtils.isEmpty(permissionsError)) {
                val permissionTxt = permissionsError.substring(0, permissionsError.length -1)
                // Unlike the other branches, the tip is formatted before the rationale check. Both
                // paths below use it only to test whether the camera permission name appears among
                // the denied ones.
                var errorTip = this.getString(R.string.permission_rationale_tips, permissionTxt)
                if (isNoRationale) {
                    // A permanent denial opens the settings dialog only when the camera is among
                    // the denied permissions. If only the microphone is permanently denied, the
                    // activity simply finishes, so recording can continue without audio.
                    if(errorTip.contains(getString(R.string.permission_camera))){
                        if(errorTip.contains(getString(R.string.permission_audio))){
                            // This note is added only when both camera and microphone appear in
                            // the tip, which means both were permanently denied.
                            errorTip += "\n\n注意: 为提升地点上报信息审核的准确性，可开启麦克风进行语音说明。"
                        }
                        showSettingDialog(errorTip)
                    }else{
                        finish()
                    }
                } else {
                    // The toast appears only when the camera is among the denied permissions. A
                    // microphone-only denial closes the screen silently.
                    if(errorTip.contains(getString(R.string.permission_camera))){
                        ToastUtil.toastStr(this.getString(R.string.permission_error_tips, permissionTxt))
                    }
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * The dismiss listener finishes the activity however the dialog is closed. Every
     * settings-dialog path therefore still ends the activity, matching the other result paths.
     */
    private fun showSettingDialog(tips: String) {
        val dialog = PermissionSettingDialog(this, tips)
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }

    /**
     * Removes the exit animation after the base finish, matching the zero transition set in
     * onCreate. Every finish() call in this class, including the dialog's dismiss listener, goes
     * through here.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}

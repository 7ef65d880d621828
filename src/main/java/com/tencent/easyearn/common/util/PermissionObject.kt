/*
 * Groups Android runtime permissions into named sets and offers, per set, a check, a request, a
 * denial message and a launch of a permission page. Each set is a permission array paired by index
 * with an array of string resource ids. A caller requests a set through a check method, receives
 * the grant results in its activity, tests them with isGrantSuccessd and, on failure, builds a
 * message with the matching error-tips method. The has and check methods treat every API level
 * below 23 as granted and otherwise delegate to PermissionUtil.hasPermissions with Constants.APP.
 * The apply methods open a view intent on an easyearn URI whose type query names a PermissionType,
 * and all but applyLocatePermission first set Constants.MAP_ACCEPT_PERMISSION.
 */
package com.tencent.easyearn.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.tencent.easyearn.common.R
import com.tencent.easyearn.util.PermissionUtil

object PermissionObject {

    /**
     * Matches the query key in PERMISSION_REQUEST_ACTION_PATH, under which the PermissionType.type
     * string is carried.
     */
    const val PERMISSION_REQUEST_PARAM_NAME = "type"
    const val PERMISSION_REQUEST_ACTION_PATH = "easyearn://permission/request?type=%s"
    /**
     * Same value as Intent.ACTION_VIEW, so the apply methods open whichever activity handles the
     * easyearn URI for viewing.
     */
    const val PERMISSION_PAGE_ACTION = "android.intent.action.VIEW"

    /**
     * Each entry ties a permission set to the type string used in the request URI and matched in
     * hasPermission. The type strings must stay distinct, because hasPermission takes the first
     * branch whose string equals its input.
     */
    enum class PermissionType(val type: String, val code: Int) {
        COLLECTION("collection", 1),
        MAIN("main", 2),
        CAMERA("camera", 3),
        LOCATE("locate", 4),
        RECORD_VIDEO("record_video", 5),
        STORAGE("storage", 6),
        READ_EXTERNAL_STORAGE("read_storage", 7),
        RECORD_VIDEO_WITHOUT_AUDIO("record_video_without_audio", 8)
    }

    /**
     * Index i of each permission array lines up with index i of its TIPS array. The error-tips
     * methods rely on that order, so adding, removing or reordering an entry in one array needs
     * the same change in the other.
     */
    @JvmField
    val COLLECTION_PERMISSSIONS =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
    @JvmField
    val COLLECTION_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_location, R.string.permission_camera)

    @JvmField
    val RECORD_VIDEO_PERMISSSIONS =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    @JvmField
    val RECORD_VIDEO_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_camera, R.string.permission_audio)

    /**
     * Its error text comes from CAMERA_PERMISSSIONS_TIPS, whose single entry matches this single
     * permission.
     */
    @JvmField
    val CAMERAPERMISSSIONS =
            arrayOf(Manifest.permission.CAMERA)

    @JvmField
    val RECORD_AUDIO_PERMISSSIONS =
            arrayOf(Manifest.permission.RECORD_AUDIO)
    @JvmField
    val CAMERA_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_camera)

    @JvmField
    val STORAGE_PERMISSSIONS =
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    @JvmField
    val STORAGE_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_storage)

    @JvmField
    val READ_STORAGE_PERMISSSIONS =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    @JvmField
    val READ_STORAGE_PERMISSSIONS_TIPS =
            intArrayOf(R.string.read_permission_storage)

    /**
     * Holds the same two location permissions, in the same order, as LOCATEMISSSIONS, and
     * MAIN_PERMISSSIONS_TIPS matches LOCATE_PERMISSSIONS_TIPS entry for entry.
     */
    @JvmField
    val MAINPERMISSSIONS =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * 申请权限时展示权限名
     */
    @JvmField
    val MAIN_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_coarse_location, R.string.permission_location)

    @JvmField
    val LOCATEMISSSIONS =
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmField
    val LOCATE_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_coarse_location, R.string.permission_location)

    /**
     * Same permission list as RECORD_VIDEO_PERMISSSIONS, and its tips array below matches
     * RECORD_VIDEO_PERMISSSIONS_TIPS entry for entry.
     */
    @JvmField
    val VIDEO_WITHOUT_AUDIO_PERMISSIONS =
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    @JvmField
    val VIDEO_WITHOUT_AUDIO_PERMISSSIONS_TIPS =
            intArrayOf(R.string.permission_camera, R.string.permission_audio)

    /**
     * Returns true without any lookup below API 23, where permissions are granted at install time.
     * From API 23 on, the answer comes from PermissionUtil.hasPermissions over the whole MAIN set.
     * The has methods after it follow the same pattern with their own arrays.
     */
    @JvmStatic
    fun hasMainPagePermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *MAINPERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasStorPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *STORAGE_PERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasReadStorPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *READ_STORAGE_PERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasLocatePermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *LOCATEMISSSIONS)
        }
    }

    @JvmStatic
    fun hasCollectionPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *COLLECTION_PERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasRecordVideoPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *RECORD_VIDEO_PERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasCameraPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *CAMERAPERMISSSIONS)
        }
    }

    @JvmStatic
    fun hasRecordAudioPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *RECORD_AUDIO_PERMISSSIONS)
        }
    }

    /**
     * Tests both CAMERA and RECORD_AUDIO, since VIDEO_WITHOUT_AUDIO_PERMISSIONS lists both.
     */
    @JvmStatic
    fun hasRecordVideoWithoutAudioPermissions(): Boolean {
        return when {
            Build.VERSION.SDK_INT < 23 -> true
            else -> PermissionUtil.hasPermissions(Constants.APP, *VIDEO_WITHOUT_AUDIO_PERMISSIONS)
        }
    }

    /**
     * Requests the MAIN set only when it is missing and the device runs API 23 or later; otherwise
     * nothing happens. A caller waiting on onRequestPermissionsResult therefore gets no callback
     * when the set is already held or the device is older. The code is passed through unchanged
     * and comes back with the results.
     */
    @JvmStatic
    fun checkMainPagePermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            !PermissionUtil.hasPermissions(Constants.APP, *MAINPERMISSSIONS) -> {
                // An AppCompatActivity goes through ActivityCompat, while any other Activity calls
                // the framework requestPermissions directly. That framework method exists from API
                // 23 and is reached only after the SDK branch above has returned on older devices.
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, MAINPERMISSSIONS, code)
                } else {
                    activity.requestPermissions(MAINPERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun checkCollectionPermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            // Same flow as checkMainPagePermission. The results arrive with location first and
            // camera second, the order getCollectionErrorTips expects.
            !PermissionUtil.hasPermissions(Constants.APP, *COLLECTION_PERMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, COLLECTION_PERMISSSIONS, code)
                } else {
                    activity.requestPermissions(COLLECTION_PERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun checkRecordVideoPermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            // Requests camera and audio together, so the grantResults for this code hold two
            // entries in that order.
            !PermissionUtil.hasPermissions(Constants.APP, *RECORD_VIDEO_PERMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, RECORD_VIDEO_PERMISSSIONS, code)
                } else {
                    activity.requestPermissions(RECORD_VIDEO_PERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun checkCameraPermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            !PermissionUtil.hasPermissions(Constants.APP, *CAMERAPERMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, CAMERAPERMISSSIONS, code)
                } else {
                    activity.requestPermissions(CAMERAPERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 检测定位权限
     */
    @JvmStatic
    fun checkLocatePermission(activity: Activity, code: Int) {
        // Same flow as checkMainPagePermission over LOCATEMISSSIONS, so the results hold coarse
        // location first and fine location second.
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            !PermissionUtil.hasPermissions(Constants.APP, *LOCATEMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, LOCATEMISSSIONS, code)
                } else {
                    activity.requestPermissions(LOCATEMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 检测存储空间权限
     */
    @JvmStatic
    fun checkStoragePermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            !PermissionUtil.hasPermissions(Constants.APP, *STORAGE_PERMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, STORAGE_PERMISSSIONS, code)
                } else {
                    activity.requestPermissions(STORAGE_PERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 检测读取存储空间权限
     */
    @JvmStatic
    fun checkReadStoragePermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            // Requests only READ_EXTERNAL_STORAGE, so the results hold one entry, as
            // getReadStorageErrorTips expects.
            !PermissionUtil.hasPermissions(Constants.APP, *READ_STORAGE_PERMISSSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, READ_STORAGE_PERMISSSIONS, code)
                } else {
                    activity.requestPermissions(READ_STORAGE_PERMISSSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    @JvmStatic
    fun checkVideoWithoutAudioPermission(activity: Activity, code: Int) {
        when {
            Build.VERSION.SDK_INT < 23 -> {
                return
            }
            // Requests CAMERA and RECORD_AUDIO together, so the grantResults for this code have
            // two entries in that order, matching getVideoWithoutAudioErrorTips.
            !PermissionUtil.hasPermissions(Constants.APP, *VIDEO_WITHOUT_AUDIO_PERMISSIONS) -> {
                if (activity is AppCompatActivity) {
                    ActivityCompat.requestPermissions(activity, VIDEO_WITHOUT_AUDIO_PERMISSIONS, code)
                } else {
                    activity.requestPermissions(VIDEO_WITHOUT_AUDIO_PERMISSIONS, code)
                }
            }
            else -> {
            }
        }
    }

    /**
     * 获取权限错误详情
     */
    @JvmStatic
    fun getCollectionErrorTips(ctx: Context, grantResults: IntArray): String {
        // Builds one text from the names of denied permissions, each followed by the space_holder
        // string. With grantResults [GRANTED, DENIED], only the camera name and one separator are
        // appended. An empty or all-granted array yields an empty string.
        val errorPermissions = StringBuilder()
        // grantResults must come from a COLLECTION_PERMISSSIONS request, so that index i names the
        // same permission as tip i. An array longer than the two tips would index past them and
        // throw ArrayIndexOutOfBoundsException.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(COLLECTION_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    @JvmStatic
    fun getRecoedVideoErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // Reads names from VIDEO_WITHOUT_AUDIO_PERMISSSIONS_TIPS, whose camera and audio entries
        // are the same as RECORD_VIDEO_PERMISSSIONS_TIPS, so results from a RECORD_VIDEO request
        // map to the matching names.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(VIDEO_WITHOUT_AUDIO_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    @JvmStatic
    fun getMainErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // Index 0 maps to the coarse-location name and index 1 to the fine-location name, the
        // order in which MAINPERMISSSIONS is requested.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(MAIN_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    @JvmStatic
    fun getLocateErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // Same index mapping as getMainErrorTips, since LOCATE_PERMISSSIONS_TIPS holds the same
        // two names.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(LOCATE_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    @JvmStatic
    fun getCameraErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // CAMERA_PERMISSSIONS_TIPS has only index 0, so this expects results from a
        // single-permission camera request.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(CAMERA_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    /**
     * 获取权限错误详情
     */
    @JvmStatic
    fun getStorageErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // STORAGE_PERMISSSIONS_TIPS has one entry, so only a one-element result from
        // checkStoragePermission maps cleanly.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(STORAGE_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    /**
     * 获取权限错误详情
     */
    @JvmStatic
    fun getReadStorageErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // One entry in READ_STORAGE_PERMISSSIONS_TIPS, matching the single permission in
        // READ_STORAGE_PERMISSSIONS.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(READ_STORAGE_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    @JvmStatic
    fun getVideoWithoutAudioErrorTips(ctx: Context, grantResults: IntArray): String {
        val errorPermissions = StringBuilder()
        // Two entries, camera then audio, matching the order of VIDEO_WITHOUT_AUDIO_PERMISSIONS.
        grantResults.forEachIndexed { index, iResult ->
            if (iResult == PackageManager.PERMISSION_DENIED) {
                errorPermissions.append(ctx.resources.getString(VIDEO_WITHOUT_AUDIO_PERMISSSIONS_TIPS[index]))
                errorPermissions.append(ctx.resources.getString(R.string.space_holder))
            }
        }
        return errorPermissions.toString()
    }

    /**
     * Every result must be granted. For multi-permission requests such as COLLECTION,
     * [GRANTED, DENIED] counts as failure. An empty array, which is what the platform
     * delivers when a request is cancelled, is also treated as failure.
     */
    @JvmStatic
    fun isGrantSuccessd(grantResults: IntArray): Boolean {
        // The empty check is needed because all on an empty array returns true, which would report
        // a cancelled request as granted.
        return if (grantResults.isNotEmpty()) {
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        } else {
            false
        }
    }

    @JvmStatic
    fun applyCollectionPermission(ctx: Context) {
        // Sets the shared flag in Constants before leaving for the permission page.
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        // The page is found by intent resolution on this URI; if no activity handles it,
        // startActivity throws ActivityNotFoundException.
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.COLLECTION.type))
        // This launch adds no FLAG_ACTIVITY_NEW_TASK, so ctx should be an Activity; starting an
        // activity from a non-Activity context without that flag fails.
        ctx.startActivity(intent)
    }

    @JvmStatic
    fun applyRecordVideoPermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.RECORD_VIDEO.type))
        ctx.startActivity(intent)
    }

    @JvmStatic
    fun applyMainPermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.MAIN.type))
        // The new-task flag lets this launch work from a non-Activity context, such as the
        // application, as well as from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /**
     * 申请定位权限
     */
    @JvmStatic
    fun applyLocatePermission(ctx: Context) {
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        // LOCATE reaches the page with the same permissions as MAIN but a different type string,
        // and this method leaves Constants.MAP_ACCEPT_PERMISSION as it is.
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.LOCATE.type))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    /**
     * 申请摄像头权限
     */
    @JvmStatic
    fun applyCameraPermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        // Same launch as applyCollectionPermission but with the camera type, so ctx must again be
        // an Activity.
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.CAMERA.type))
        ctx.startActivity(intent)
    }


    /**
     * 申请文件存储空间权限
     */
    @JvmStatic
    fun applyStoragePermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.STORAGE.type))
        ctx.startActivity(intent)
    }

    @JvmStatic
    fun applyReadStoragePermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        // The type string here is read_storage, taken from READ_EXTERNAL_STORAGE.type rather than
        // from the enum name.
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.READ_EXTERNAL_STORAGE.type))
        ctx.startActivity(intent)
    }

    /**
     * 录制无声视频
     */
    @JvmStatic
    fun applyVideoWithoutAudioPermission(ctx: Context) {
        Constants.MAP_ACCEPT_PERMISSION = true
        val intent = Intent()
        intent.action = PERMISSION_PAGE_ACTION
        intent.data = Uri.parse(String.format(PERMISSION_REQUEST_ACTION_PATH, PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.type))
        ctx.startActivity(intent)
    }

    /**
     * Unlike the has methods above, this does no API-level check and looks the set up by its type
     * string. For example, "camera" checks CAMERAPERMISSSIONS, while an unknown or misspelled type
     * falls to the else branch and returns true, as if granted.
     */
    @JvmStatic
    fun hasPermission(type: String): Boolean {
        return when {
            type == PermissionType.COLLECTION.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *COLLECTION_PERMISSSIONS)
            }
            type == PermissionType.MAIN.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *MAINPERMISSSIONS)
            }
            type == PermissionType.CAMERA.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *CAMERAPERMISSSIONS)
            }
            type == PermissionType.LOCATE.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *LOCATEMISSSIONS)
            }
            type == PermissionType.RECORD_VIDEO.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *RECORD_VIDEO_PERMISSSIONS)
            }
            type == PermissionType.STORAGE.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *STORAGE_PERMISSSIONS)
            }
            type == PermissionType.READ_EXTERNAL_STORAGE.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *READ_STORAGE_PERMISSSIONS)
            }
            type == PermissionType.RECORD_VIDEO_WITHOUT_AUDIO.type -> {
                PermissionUtil.hasPermissions(Constants.APP, *VIDEO_WITHOUT_AUDIO_PERMISSIONS)
            }
            else -> {
                true
            }
        }
    }
}

/*
 * Hosts a full-screen web page and exposes this activity to it as the JavaScript object
 * "easyearn". Through that bridge the page asks for account details and opens the camera, video,
 * gallery, location-pick and location-search screens. Each bridge call switches to the UI thread
 * and starts a screen with a request code. onActivityResult dispatches on that code, uploads any
 * captured media through uploadMedia on an IO coroutine, and calls a named JavaScript callback on
 * the page with a JSON result. Every upload carries the uniqueString read from the page's
 * getParameter() after each load, and the isPoiReport flag decides which callback receives camera
 * photos.
 */
package com.tencent.easyearn.personalcenter.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.cos.xml.model.`object`.PutObjectResult
import com.tencent.easyearn.camera.PicturePickDialog
import com.tencent.easyearn.camera.activity.BatchVideoRecordActivity
import com.tencent.easyearn.camera.activity.PictureRecordActivity
import com.tencent.easyearn.camera.activity.VideoRecordActivity
import com.tencent.easyearn.camera.gallery.GallerySelectActivity
import com.tencent.easyearn.camera.model.BatchVideoBean
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.model.VideoBean
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Client
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.dao.ConfigDao
import com.tencent.easyearn.common.logic.location.LocationSpotActivity.Companion.startLocationSpot
import com.tencent.easyearn.common.ui.FullScreenWebViewActivity
import com.tencent.easyearn.common.ui.LoadingDialog
import com.tencent.easyearn.common.ui.searchLocation.activity.LocationSearchActivity
import com.tencent.easyearn.common.ui.widget.ProgressWebView
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.PermissionObject
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.framework.network.ApiConfig
import com.tencent.easyearn.personalcenter.ui.entity.PoiBatchVideoBean
import com.tencent.easyearn.personalcenter.ui.entity.PoiPictureBean
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds on the base full-screen web activity, which supplies webView, startedPageUrl,
 * getBackButton() and isIndexPage(); this class only fills in the URL, the settings, the bridge
 * and the result handling.
 */
class IntelligenceWebActivity : FullScreenWebViewActivity() {
    /**
     * The photo-source dialog currently on screen. It is set back to null after any choice that
     * proceeds or cancels, so the next showPicPickDialog builds a new one.
     */
    var selectDialog: PicturePickDialog? = null
    /**
     * Holds the page's getParameter() result with double quotes removed, for example "\"abc\""
     * becomes abc. It stays empty until a page finishes loading, and every upload sends it as the
     * "id" value.
     */
    var uniqueString: String = ""

    var loadingDialog: LoadingDialog? = null

    /**
     * Written by takePicture (false) and takePoiPicture (true) before the camera opens, then read
     * in the REQUEST_CAMERA branch to choose between uploadPoiPictures and uploadPictures. Gallery
     * picks ignore it.
     */
    var isPoiReport = false
    var checkAudio = false

    override fun onResume() {
        super.onResume()
        // The client is replaced on every resume, so these three callbacks apply to whatever page
        // loads next.
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // evaluateJavascript delivers the function's return value JSON-encoded, on the UI
                // thread. Stripping the quotes turns a JSON string into plain text, while a
                // non-string result is kept as its JSON text.
                webView!!.evaluateJavascript("javascript:getParameter()") { value ->
                    uniqueString = value.replace("\"", "")
                    LogUtils.d("MainActivity", "Parameter from H5: $uniqueString")
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Records the URL being loaded in the inherited field and hides the back button
                // until a load error brings it back.
                startedPageUrl = url
                getBackButton().visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest,
                error: WebResourceError?
            ) {
                // Only a failed main-frame load shows the back button. Failures of images, scripts
                // and other subresources leave it hidden.
                if (request.isForMainFrame)
                    getBackButton().visibility = View.VISIBLE
            }
        }
    }

    /**
     * An "eventUrl" intent extra that is not empty takes priority. Otherwise the debug-API flag
     * chooses between the test page and the live page.
     */
    override fun getIndexUrl(): String {
        val externalUrl = intent.getStringExtra("eventUrl")
        if (!StringUtil.isEmpty(externalUrl))
            return externalUrl!!
        return if (ApiConfig.isUseDebugApi()) {
            "https://activity-test.example/message_appear_type"
        } else {
            "https://activity.example/message_appear_type"
        }
    }

    /**
     * JavaScript must be on for both the bridge and evaluateJavascript. With
     * MIXED_CONTENT_NEVER_ALLOW, plain-HTTP resources on an HTTPS page are blocked.
     */
    override fun configWebView(webView: ProgressWebView) {
        webView.settings?.javaScriptEnabled = true
        webView.settings?.domStorageEnabled = true
        webView.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings?.defaultTextEncodingName = "UTF-8"
        // Makes every @JavascriptInterface method below callable from the page as
        // easyearn.<method>(…). These calls arrive on a WebView background thread, not the UI
        // thread.
        webView.addJavascriptInterface(this, "easyearn")
    }

    /**
     * Returns an empty string unless the inherited isIndexPage() check passes, so pages other than
     * the index never receive the open id.
     */
    @JavascriptInterface
    fun getOpenId(): String {
        if (!isIndexPage()) return ""
        return AccountInfo.getUserOpenId()
    }

    /**
     * Uses the same index-page gate as getOpenId. Any other page gets an empty string instead of
     * the phone number.
     */
    @JavascriptInterface
    fun getPhoneNumber(): String {
        if (!isIndexPage()) return ""
        return AccountInfo.getPhoneNumber()
    }

    /**
     * The vehicle path goes straight to the camera. Otherwise the user chooses between camera and
     * gallery in a dialog. If camera permission is missing, the call only requests it and stops,
     * so the page has to call again after the user grants it.
     */
    @JavascriptInterface
    fun takePicture(isVehicle: Boolean, maxNum: Int) {
        runOnUiThread {
            //处理不同权限
            isPoiReport = false
            if (isVehicle) {
                if (!PermissionObject.hasCameraPermissions()) {
                    PermissionObject.applyCameraPermission(this)
                    return@runOnUiThread
                }
                PictureRecordActivity.launch(
                    this,
                    maxNum,
                    getExtPicDir(),
                    REQUEST_CAMERA,
                    false
                )
            } else {
                showPicPickDialog(maxNum, true)
            }
        }
    }

    /**
     * Sets isPoiReport to true before launching, so the photos go to uploadPoiPictures and the
     * page receives them through onRecivePoiPicPath. There is no gallery option here.
     */
    @JavascriptInterface
    fun takePoiPicture(maxNum: Int) {
        runOnUiThread {
            isPoiReport = true
            if (!PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
                return@runOnUiThread
            }
            PictureRecordActivity.launch(
                this,
                maxNum,
                getExtPicDir(),
                REQUEST_CAMERA,
                false
            )

        }
    }

    /**
     * Opens a single-video recorder with the same permission check as the photo calls. The result
     * comes back under REQUEST_VIDEO, is uploaded by uploadVideo and is delivered to
     * onRecivePoiVideoPath.
     */
    @JavascriptInterface
    fun takePoiVideo() {
        runOnUiThread {
            if (!PermissionObject.hasCameraPermissions()) {
                PermissionObject.applyCameraPermission(this)
                return@runOnUiThread
            }
            VideoRecordActivity.launch(
                this,
                getExtPicDir(),
                -1,
                REQUEST_VIDEO,
                false
            )

        }
    }

    /**
     * The isCheckAudio config flag is used up on the call that reads it. That call clears the flag
     * and checks the video-without-audio permissions, and every later call checks the full camera
     * permissions. The result comes back under REQUEST_BATCH_VIDEO and goes to uploadBatchVideo.
     */
    @JavascriptInterface
    fun takeBatchPoiVideo() {
        runOnUiThread {
            if (ConfigDao.getInstance().isCheckAudio) {
                ConfigDao.getInstance().isCheckAudio = false
                if (!PermissionObject.hasRecordVideoWithoutAudioPermissions()) {
                    PermissionObject.applyVideoWithoutAudioPermission(this)
                    return@runOnUiThread
                }
            } else {
                if (!PermissionObject.hasCameraPermissions()) {
                    PermissionObject.applyCameraPermission(this)
                    return@runOnUiThread
                }
            }
            BatchVideoRecordActivity.launch(
                this,
                getExtPicDir(),
                -1,
                REQUEST_BATCH_VIDEO,
                false
            )

        }
    }

    /**
     * Opens the map pin picker. When lng parses to a positive number, the pin starts at that
     * point; a value of zero or less starts with no point. Example: lng "116.3", lat "39.9",
     * limitDis "500" gives LatLng(39.9, 116.3) with a limit of 500.0. Note that LatLng takes
     * latitude first.
     */
    @JavascriptInterface
    fun picLocation(
        lng: String,
        lat: String,
        isDisplay: Boolean = false,
        isLimit: Boolean = false,
        limitDis: String = "",
        selectCity: Boolean = true,
    ) {
        runOnUiThread {
            Log.d("jdoe", "picLocation: $isLimit,$limitDis,$selectCity")
            try {
                val lngNum = lng.toDouble()
                val latNum = lat.toDouble()
                val dis = limitDis.toDouble()
                if (lngNum > 0) {
                    startLocationSpot(
                        this,
                        LatLng(latNum, lngNum),
                        isLimit,
                        REQUEST_LOCATION_PICK,
                        "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                        isDisplay,
                        selectCity,
                        dis
                    )
                } else {
                    startLocationSpot(
                        this,
                        null, isLimit,
                        REQUEST_LOCATION_PICK,
                        "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                        isDisplay,
                        selectCity,
                        dis
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // If any of the three strings fails to parse, the picker opens with no start
                // point, city selection on, and a fixed distance of 100.0. The isLimit and
                // isDisplay values from the page are still passed through.
                startLocationSpot(
                    this,
                    null, isLimit,
                    REQUEST_LOCATION_PICK,
                    "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                    isDisplay,
                    true,
                    100.0,
                )
            }
        }
    }

    /**
     * Works like picLocation, but city selection is always off. When parsing fails, the distance
     * argument is left out, so startLocationSpot uses its own default.
     */
    @JavascriptInterface
    fun poiReportLocation(
        lng: String,
        lat: String,
        isDisplay: Boolean = false,
        isLimit: Boolean = false,
        limitDis: String = "",
    ) {
        Log.d("jdoe", "picLocation: $isLimit,$limitDis")
        runOnUiThread {
            try {
                val lngNum = lng.toDouble()
                val latNum = lat.toDouble()
                val dis = limitDis.toDouble()
                if (lngNum > 0) {
                    startLocationSpot(
                        this,
                        LatLng(latNum, lngNum),
                        isLimit,
                        REQUEST_LOCATION_PICK,
                        "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                        isDisplay,
                        false,
                        dis
                    )
                } else {
                    startLocationSpot(
                        this,
                        null, isLimit,
                        REQUEST_LOCATION_PICK,
                        "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                        isDisplay,
                        false,
                        dis
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                startLocationSpot(
                    this,
                    null, isLimit,
                    REQUEST_LOCATION_PICK,
                    "请拖动坐标点至上报信息的实际位置，注意位置准确！",
                    isDisplay,
                    false,
                )
            }
        }
    }

    /**
     * Opens location search filtered by poiType, with key as the initial search text. This
     * overload and the next one are told apart by how many arguments the page passes.
     */
    @JavascriptInterface
    fun poiReportSearch(poiType: Int, key: String) {
        LogUtils.d(TAG, "poiReportSearch:$poiType")
        runOnUiThread {
            LocationSearchActivity.startLocationSearch(
                this, poiType,
                false, key
            )
        }
    }

    /**
     * Same as the two-argument form, but the search starts with empty text.
     */
    @JavascriptInterface
    fun poiReportSearch(poiType: Int) {
        LogUtils.d(TAG, "poiReportSearch:$poiType")
        runOnUiThread {
            LocationSearchActivity.startLocationSearch(
                this, poiType,
                false, ""
            )
        }
    }


    /**
     * Returns early while a dialog is already showing, so repeated taps from the page do not stack
     * dialogs. With gallery support the items are camera (0), gallery (1) and cancel (2); without
     * it, camera (0) and cancel (1).
     */
    private fun showPicPickDialog(maxNum: Int, supportGallery: Boolean) {
        if (selectDialog != null && selectDialog!!.isShowing)
            return
        val items =
            if (supportGallery) arrayOf(
                "拍照",
                "从相册选择",
                "取消"
            ) else arrayOf("拍照", "取消")
        selectDialog = PicturePickDialog(this@IntelligenceWebActivity, items)
        selectDialog?.setOnItemSelectListener { postion, text ->
            run {
                if (!supportGallery) {
                    when (postion) {
                        0 -> {
                            //拍照
                            if (!PermissionObject.hasCameraPermissions()) {
                                PermissionObject.applyCameraPermission(this)
                                // When permission is missing, the listener returns before
                                // dismissing, so the dialog stays open and the user can pick again
                                // after granting.
                                return@setOnItemSelectListener
                            }
                            PictureRecordActivity.launch(
                                this,
                                maxNum,
                                getExtPicDir(),
                                REQUEST_CAMERA,
                                false
                            )
                            selectDialog?.dismiss()
                            selectDialog = null
                        }
                        else -> {
                            selectDialog?.dismiss()
                            selectDialog = null
                        }
                    }
                } else {
                    when (postion) {
                        0 -> {
                            //拍照
                            //处理不同权限
                            if (!PermissionObject.hasCameraPermissions()) {
                                PermissionObject.applyCameraPermission(this)
                                return@setOnItemSelectListener
                            }
                            PictureRecordActivity.launch(
                                this,
                                maxNum,
                                getExtPicDir(),
                                REQUEST_CAMERA,
                                false
                            )
                            selectDialog?.dismiss()
                            selectDialog = null
                        }
                        1 -> {
                            //从相册选择
                            if (!PermissionObject.hasReadStorPermissions()) {
                                PermissionObject.applyReadStoragePermission(this)
                                return@setOnItemSelectListener
                            }
                            // The chosen paths come back under REQUEST_PIC_PICK, where they are
                            // always sent to uploadPictures.
                            GallerySelectActivity.startGallery(
                                this,
                                maxNum,
                                REQUEST_PIC_PICK
                            )
                            selectDialog?.dismiss()
                            selectDialog = null
                        }
                        else -> {
                            selectDialog?.dismiss()
                            selectDialog = null
                        }
                    }
                }

            }
        }
        selectDialog?.show()
    }


    /**
     * Builds "<external files dir>/extPic/" for the recorders to save into. mkdir creates only the
     * last folder, and when the folder is missing and cannot be made, the result is an empty
     * string.
     */
    private fun getExtPicDir(): String {
        val dir = File(
            StringBuilder().append(getExternalFilesDir(null)?.absolutePath)
                .append(File.separator).append("extPic").toString()
        )
        // The trailing separator lets callers append a file name directly.
        return if (!dir.exists() && !dir.mkdir()) {
            ""
        } else dir.path + File.separator
    }


    /**
     * Each request code identifies one launched screen, and onActivityResult dispatches on these
     * values, so they must stay distinct.
     */
    companion object {
        const val TAG: String = "IntelligenceWebActivity"
        const val REQUEST_PIC_PICK = 102
        const val REQUEST_CAMERA = 101
        const val REQUEST_VIDEO = 105
        const val REQUEST_BATCH_VIDEO = 106
        const val REQUEST_LOCATION_PICK = 103
        const val REQUEST_LOCATION_SEARCH = 104

    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String?): String? {
        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: it's becomes it\'s. A null input stays null, and a string
        // template then prints it as null.
        return value?.replace("\\", "\\\\")
            ?.replace("'", "\\'")
            ?.replace("\n", "\\n")
            ?.replace("\r", "\\r")
    }

    /**
     * Every branch needs RESULT_OK and non-null data. A cancelled or empty result does nothing,
     * and the page gets no callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CAMERA -> {
                data?.let { intent ->
                    if (resultCode == Activity.RESULT_OK) {
                        val picturePaths: List<PictureBean> =
                            intent.getSerializableExtra("picture_paths") as List<PictureBean>
                        // An empty photo list uploads nothing and sends no callback.
                        if (picturePaths.isNotEmpty()) {
                            if (isPoiReport) uploadPoiPictures(picturePaths)
                            else uploadPictures(picturePaths)
                        }
                    }
                }
            }
            REQUEST_VIDEO -> {
                data?.let { intent ->
                    if (resultCode == Activity.RESULT_OK) {
                        val videoBean: VideoBean =
                            intent.getSerializableExtra("video_result") as VideoBean
                        uploadVideo(videoBean)
                    }
                }
            }
            REQUEST_BATCH_VIDEO -> {
                data?.let { intent ->
                    if (resultCode == Activity.RESULT_OK) {
                        val videoBean: BatchVideoBean =
                            intent.getSerializableExtra("video_result") as BatchVideoBean
                        uploadBatchVideo(videoBean)
                    }
                }
            }
            REQUEST_PIC_PICK -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        // The gallery returns file paths only, so position, direction and time are
                        // set to zero on each bean before upload.
                        val selectedPicList = getStringArrayListExtra("selected_pic_list")
                        if (selectedPicList.isNullOrEmpty())
                            return
                        val pictureBeans =
                            arrayListOf<PictureBean>()
                        selectedPicList.forEach {
                            val item = PictureBean()
                            item.localUrl = it
                            item.picLat = 0.0
                            item.picLng = 0.0
                            item.direction = 0.0
                            item.timestamp = 0
                            pictureBeans.add(item)
                        }
                        uploadPictures(pictureBeans)
                    }
                }
            }
            REQUEST_LOCATION_PICK -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        // A missing "selected_poi" extra skips the callback.
                        val latLng = getParcelableExtra<LatLng>("selected_poi")
                        latLng?.apply {
                            LogUtils.d(
                                TAG,
                                "javascript:onLocationPicked(${JsonUtil.objectToJson(latLng)})"
                            )
                            // Longitude comes first and both values are bare numbers. Example:
                            // LatLng(39.9, 116.3) becomes onLocationPicked(116.3, 39.9).
                            webView?.loadUrl("javascript:onLocationPicked($longitude, $latitude)")
                        }
                    }
                }
            }
            REQUEST_LOCATION_SEARCH -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        val poiName = getStringExtra("poi_name")
                        // Missing extras fall back to type 0 and coordinates of -1.0. All five
                        // values reach the page as quoted strings.
                        val poiType = getIntExtra("poi_type", 0)
                        val addressName = getStringExtra("address_name")
                        val lat = getDoubleExtra("lat", -1.0)
                        val lng = getDoubleExtra("lng", -1.0)
                        // The names go through escapeJsString because they are free text placed
                        // inside single-quoted JavaScript literals.
                        webView?.loadUrl("javascript:onLocationAdded('${escapeJsString(poiName)}', '${escapeJsString(addressName)}', '$poiType', '$lat', '$lng')")
                        LogUtils.d(
                            TAG,
                            "poiname:" + poiName + "--addressName:" + addressName + "--poitype:" + poiType
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs in GlobalScope, so it is not tied to this activity's lifecycle. It shows the loading
     * dialog, uploads on the IO dispatcher and returns to Main for the callback. The page is
     * always called back: with the video's JSON on success, or with the JSON for null when the
     * token refresh fails, the file is missing, the upload fails or an exception is thrown.
     */
    private fun uploadVideo(videoBean: VideoBean) {
        GlobalScope.launch {
            showLoadingDialog("正在上传视频...")
            var videoUrl: PoiPictureBean? = null
            withContext(Dispatchers.IO) {
                try {
                    // The temporary storage token must refresh successfully before any upload. If
                    // it returns false, the upload is skipped and the callback gets null.
                    if (CosV5Client.refreshTmpToken()) {
                        val file = File(videoBean.videoUrl)
                        if (file.exists()) {
                            LogUtils.d(TAG, "upload video file: ${file.absolutePath}")
                            val result = uploadMedia(file, uniqueString)
                            LogUtils.d(
                                TAG,
                                "upload video result: ${JsonUtil.objectToJson(result)}"
                            )
                            // A result counts as success only with HTTP 200 and a non-empty
                            // accessUrl. A null result makes result!! throw, the catch absorbs it,
                            // and videoUrl stays null.
                            if (result!!.httpCode == 200 && result.accessUrl.isNotEmpty().and(true)) {
                                val item = PoiPictureBean(
                                    result.accessUrl,
                                    videoBean.lat,
                                    videoBean.lng,
                                    0.0,
                                    videoBean.localStartTime
                                )
                                videoUrl = item
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The show request was posted to the UI queue earlier than this Main continuation, so
            // the dialog is shown before it is dismissed.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                LogUtils.d(TAG, "javascript:onRecivePoiVideoPath(${JsonUtil.objectToJson(videoUrl)})")
                webView?.loadUrl("javascript:onRecivePoiVideoPath(${JsonUtil.objectToJson(videoUrl)})")
            }
        }
    }

    /**
     * Follows the same flow as uploadVideo, but keeps the recorder's list of locations with the
     * uploaded URL and reports to shootVideoCallback. That callback also gets null on any failure.
     */
    private fun uploadBatchVideo(videoBean: BatchVideoBean) {
        GlobalScope.launch {
            showLoadingDialog("正在上传视频...")
            var videoUrl: PoiBatchVideoBean? = null
            withContext(Dispatchers.IO) {
                try {
                    if (CosV5Client.refreshTmpToken()) {
                        val file = File(videoBean.videoUrl)
                        if (file.exists()) {
                            LogUtils.d(TAG, "upload video file: ${file.absolutePath}")
                            val result = uploadMedia(file, uniqueString)
                            LogUtils.d(
                                TAG,
                                "upload video result: ${JsonUtil.objectToJson(result)}"
                            )
                            if (result!!.httpCode == 200 && result.accessUrl.isNotEmpty().and(true)) {
                                val item = PoiBatchVideoBean(
                                    result.accessUrl,
                                    videoBean.locations,
                                    videoBean.localStartTime
                                )
                                videoUrl = item
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                LogUtils.d(
                    TAG,
                    "javascript:shootVideoCallback(${JsonUtil.objectToJson(videoUrl)})"
                )
                webView?.loadUrl("javascript:shootVideoCallback(${JsonUtil.objectToJson(videoUrl)})")
            }
        }
    }

    /**
     * Uploads the files one after another, in order. Missing files and failed uploads are skipped,
     * so the array sent can be shorter than the input; with no successes it is empty. An exception
     * stops the loop, but files already uploaded are still reported.
     */
    private fun uploadPoiPictures(pictureBeans: List<PictureBean>) {
        GlobalScope.launch {
            showLoadingDialog("正在上传图片...")
            var pics = arrayListOf<PoiPictureBean>()
            withContext(Dispatchers.IO) {
                try {
                    if (CosV5Client.refreshTmpToken()) {
                        pictureBeans.forEach {
                            val file = File(it.localUrl)
                            if (file.exists()) {
                                LogUtils.d(TAG, "upload file: ${file.absolutePath}")
                                val result = uploadMedia(file, uniqueString)
                                LogUtils.d(
                                    TAG,
                                    "upload result: ${JsonUtil.objectToJson(result)}"
                                )
                                // Each uploaded photo keeps its own capture latitude, longitude,
                                // direction and timestamp alongside the remote URL.
                                if (result!!.httpCode == 200 && result.accessUrl.isNotEmpty().and(true)) {
                                    val item = PoiPictureBean(
                                        result.accessUrl,
                                        it.picLat,
                                        it.picLng,
                                        it.direction,
                                        it.timestamp
                                    )
                                    pics.add(item)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                LogUtils.d(
                    TAG,
                    "javascript:onRecivePoiPicPath(${JsonUtil.objectToJson(pics)})"
                )
                webView?.loadUrl("javascript:onRecivePoiPicPath(${JsonUtil.objectToJson(pics)})")
            }
        }
    }

    /**
     * Same loop as uploadPoiPictures, but the array goes to onRecivePicPath. It handles non-POI
     * camera photos and every gallery pick; gallery picks carry zeroed position and time.
     */
    private fun uploadPictures(localPics: List<PictureBean>) {
        GlobalScope.launch {
            showLoadingDialog("正在上传图片...")
            var pics = arrayListOf<PoiPictureBean>()
            withContext(Dispatchers.IO) {
                try {
                    if (CosV5Client.refreshTmpToken()) {
                        localPics.forEach {
                            val file = File(it.localUrl)
                            if (file.exists()) {
                                LogUtils.d(TAG, "upload file: ${file.absolutePath}")
                                val result = uploadMedia(file, uniqueString)
                                LogUtils.d(
                                    TAG,
                                    "upload result: ${JsonUtil.objectToJson(result)}"
                                )
                                if (result!!.httpCode == 200 && result.accessUrl.isNotEmpty().and(true)) {
                                    val item = PoiPictureBean(
                                        result.accessUrl,
                                        it.picLat,
                                        it.picLng,
                                        it.direction,
                                        it.timestamp
                                    )
                                    pics.add(item)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                LogUtils.d(
                    TAG,
                    "javascript:onRecivePicPath(${JsonUtil.objectToJson(pics)})"
                )
                webView?.loadUrl("javascript:onRecivePicPath(${JsonUtil.objectToJson(pics)})")
            }
        }
    }

    /**
     * Blocking upload under the "intelligence" scene, sending uniqueString as the "id" field. It
     * is only called from inside withContext(Dispatchers.IO).
     */
    fun uploadMedia(file: File, uniqueString: String): PutObjectResult? {
        return CosV5Factory.uploadFileByScene(
            "intelligence",
            hashMapOf(
                Pair(
                    "id", uniqueString
                )
            ),
            file,
        )
    }

    /**
     * Posted to the UI thread because uploads call it from a background coroutine. It does nothing
     * while a dialog is already showing, so overlapping uploads share one dialog. Setting it not
     * cancelable stops the user from closing it during an upload.
     */
    private fun showLoadingDialog(msg: String) {
        runOnUiThread {
            try {
                if (loadingDialog != null && loadingDialog!!.isShowing) return@runOnUiThread
                loadingDialog = LoadingDialog(this, msg)
                loadingDialog!!.setCancelable(false)
                loadingDialog!!.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the reference whether or not the dialog was showing, so the next showLoadingDialog
     * always builds a fresh dialog with its own message.
     */
    fun dismissLoadingDialog() {
        runOnUiThread {
            try {
                if (loadingDialog?.isShowing!!) {
                    loadingDialog!!.dismiss()
                    loadingDialog = null
                } else {
                    loadingDialog = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}

/*
 * Fetches a street task's picture list and audit result from cloud storage and publishes them to
 * UI collectors through three replaying shared flows. Each loader refreshes a temporary token and
 * reads a JSON file through the "poi_download" scene, falling back to "ishare_download" when that
 * returns nothing. It then turns every pic_id into a download link chosen by the url_prefix host.
 * Each flow keeps one value and drops the oldest, so tryEmit never suspends or fails, and a new
 * collector receives the latest value.
 */
package com.tencent.easyearn.scanstreetv2.ui.preview

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.logic.cos.PoiCosV5Client
import com.tencent.easyearn.common.logic.cos.PreCosV5Client
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.util.PoiObject.POI_TYPE
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.LoggerFactory

/**
 * Any URL containing ".mp4" anywhere, not only as a suffix, counts as a video; for example,
 * "x.mp4?sig=1" is a video.
 */
fun PicInfoItem.isVideoType() : Boolean {
    return picUrl.contains(".mp4")
}

/**
 * A photo is valid when it has no invalid reason and is not a video, so videos are neither valid
 * nor invalid under these two checks.
 */
fun PicInfoItem.isPhotoValid() : Boolean {
    return (inValidReason.isEmpty() && !isVideoType())
}

fun PicInfoItem.isPhotoInValid() : Boolean {
    return (inValidReason.isNotEmpty() && !isVideoType())
}

/**
 * Passes the application context from Constants.APP as its Application.
 */
class AuditModel : AndroidViewModel(Constants.APP) {
    private val TAG: String = "AuditModel"

    private val logger = LoggerFactory.getLogger(AuditModel::class.java)
    //定义可变的数据流
    private val picDataFlow: MutableSharedFlow<List<PicInfoItem>> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    //转化成只读的数据流
    val asPicDataFlow: SharedFlow<List<PicInfoItem>> = picDataFlow.asSharedFlow()
    //定义可变的数据流
    private val errorDataFlow: MutableSharedFlow<AuditErrorData> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    //转化成只读的数据流
    val asErrorDataFlow: SharedFlow<AuditErrorData> = errorDataFlow.asSharedFlow()

    //定义可变的数据流
    private val auditDataFlow: MutableSharedFlow<String> =
        MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    //转化成只读的数据流
    val asAuditDataFlow: SharedFlow<String> = auditDataFlow.asSharedFlow()

    /**
     * Emits the manual label on the audit flow first, then emits the trace list, with invalid
     * reasons filled in, on the picture flow. Both emissions run on the IO dispatcher inside
     * viewModelScope.
     */
    fun loadAuditDatas(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Each async is awaited before the next one starts, so the audit file and the
                // trace file are fetched one after the other.
                val deferredAuditInfo: Deferred<AuditInfo> =
                    async {
                        loadAuditData(taskId)
                    }
                val auditInfo: AuditInfo = deferredAuditInfo.await()
                val deferredTraceList: Deferred<List<PicInfoItem>> =
                    async {
                        loadTraceData(taskId)
                    }
                val traceList: List<PicInfoItem> = deferredTraceList.await()
                val manualLabel: String = auditInfo.radio_select
                auditDataFlow.tryEmit(manualLabel)
                logger.debug("load audit thumb size is: " + auditInfo.thumbnail.size)
                // Matching is by substring: an audit item's label goes to the first trace item
                // whose download URL contains its pic_id. Unmatched audit items are ignored, and a
                // later audit item with the same pic_id overwrites the label on that trace item.
                if (auditInfo.thumbnail.isNotEmpty() && traceList.isNotEmpty()) {
                    for (auditItem in auditInfo.thumbnail) {
                        //只给能匹配到的图片设置无效原因
                        if (traceList.any { it.picUrl.contains(auditItem.pic_id) }) {
                            val traceItem = traceList.first {
                                it.picUrl.contains(auditItem.pic_id)
                            }
                            // This changes the item held in traceList, which is the list emitted
                            // below, so the label reaches the UI without building a new list.
                            traceItem.inValidReason = auditItem.manuallabel
                        }
                    }
                }
                LogUtils.d(TAG, JsonUtil.objectToJson(traceList))
                picDataFlow.tryEmit(traceList)
            }
        }
    }

    /**
     * Emits one AuditErrorData on the error flow. When data is missing or the token refresh fails,
     * it emits the placeholder with id -1, an empty comment and no pictures.
     */
    fun loadErrorAuditDatas(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val auditErrorData: AuditErrorData = loadErrorTraceData(taskId)
                LogUtils.d("CosV5Client", JsonUtil.objectToJson(auditErrorData))
                errorDataFlow.tryEmit(auditErrorData)
            }
        }
    }

    /**
     * Returns an empty list when the token refresh fails or neither scene returns content.
     * Otherwise each picturelist entry becomes a PicInfoItem whose picUrl holds a full download
     * link and whose type is its poi_type.
     */
    private fun loadTraceData(taskId: String): List<PicInfoItem> {
        //检测token
        if (PoiCosV5Client.refreshTmpToken()) {
            var detailData: String? = CosV5Factory.getFileInfoByScene(
                "poi_download",
                mapOf("id" to taskId),
                PoiCosV5Client.getPoiCosFilePath(
                    POI_TYPE.STREET,
                    taskId,
                    STREET_NAME
                )
            )
            // Null or empty content from the street path falls back to the ishare path with the
            // same file name.
            if (detailData.isNullOrEmpty()) {
                detailData = CosV5Factory.getFileInfoByScene(
                    "ishare_download",
                    mapOf("id" to taskId), PreCosV5Client.getPoiCosPath(taskId, STREET_NAME))
            }
            val traceList: MutableList<PicInfoItem> = java.util.ArrayList()
            LogUtils.d(TAG, detailData)
            if (detailData.isNullOrEmpty()) {
                return java.util.ArrayList()
            }
            val auditJsonObject = JSONObject(detailData)
            // The org.json reads throw JSONException if url_prefix or picturelist is absent, and
            // the cast throws if url_prefix is not a string.
            val host = auditJsonObject.get("url_prefix") as String
            val trace: JSONArray = auditJsonObject.getJSONArray("picturelist")
            if (trace != null && trace.length() > 0) {
                trace.let {
                    for (index in 0 until trace.length()) {
                        val item = trace.getJSONObject(index)
                        val picName = item.getString("pic_id")
                        // Items without poi_type default to 1, as in loadUploadedData. The error
                        // list always uses 0.
                        var poiType: Int = 1
                        if (item.has("poi_type")) {
                            poiType = item.getInt("poi_type")
                        }
                        val auditItem: PicInfoItem = PicInfoItem(picName, poiType)
                        traceList.add(auditItem)
                    }
                }
            }
            // The link scene follows url_prefix. A host containing "ishare" gets an
            // ishare_download link built from the ishare path, and any other host gets a
            // poi_download link built from the street path; at this point picUrl still holds the
            // bare pic_id.
            return traceList.map {
                val url: String
                //老地址
                url = if (host.contains("ishare")) {
                    CosV5Factory.getDownloadLink(
                        "ishare_download", PreCosV5Client.getPoiCosPath(taskId, it.picUrl)
                    )
                } else {
                    //新地址
                    CosV5Factory.getDownloadLink(
                        "poi_download",
                        PoiCosV5Client.getPoiCosFilePath(POI_TYPE.STREET, taskId, it.picUrl)
                    )
                }
                PicInfoItem(url, it.type)
            }
        } else {
            return emptyList()
        }
    }

    /**
     * Uses the same fetch as loadTraceData, but reads not_available_list and tags every entry with
     * type 0. It also takes errorType and comment from the top level, defaulting to -1 and an
     * empty string when they are absent.
     */
    private fun loadErrorTraceData(taskId: String): AuditErrorData {
        //检测token
        if (PoiCosV5Client.refreshTmpToken()) {
            var detailData: String? = CosV5Factory.getFileInfoByScene(
                "poi_download",
                mapOf("id" to taskId),
                PoiCosV5Client.getPoiCosFilePath(
                    POI_TYPE.STREET,
                    taskId,
                    STREET_NAME
                )
            )
            if (detailData.isNullOrEmpty()) {
                detailData = CosV5Factory.getFileInfoByScene(
                    "ishare_download",
                    mapOf("id" to taskId), PreCosV5Client.getPoiCosPath(taskId, STREET_NAME))
            }
            val traceList: MutableList<PicInfoItem> = java.util.ArrayList()
            LogUtils.d(TAG, detailData)
            if (detailData.isNullOrEmpty()) {
                // Returns the same -1 placeholder as the failed token refresh below.
                return AuditErrorData(-1, "", java.util.ArrayList())
            }
            val auditJsonObject = JSONObject(detailData)
            val host = auditJsonObject.get("url_prefix") as String
            val trace: JSONArray = auditJsonObject.getJSONArray("not_available_list")
            if (trace != null && trace.length() > 0) {
                trace.let {
                    for (index in 0 until trace.length()) {
                        val item = trace.getJSONObject(index)
                        val picName = item.getString("pic_id")
                        val poiType: Int = 0
                        val auditItem: PicInfoItem = PicInfoItem(picName, poiType)
                        traceList.add(auditItem)
                    }
                }
            }
            var errorType = -1
            if (auditJsonObject.has("errorType")) {
                errorType = auditJsonObject.getInt("errorType")
            }
            var comment = ""
            if (auditJsonObject.has("comment")) {
                comment = auditJsonObject.getString("comment")
            }
            // Converts each pic_id into a download link with the same host rule as loadTraceData.
            val list = traceList.map {
                val url: String
                //老地址
                url = if (host.contains("ishare")) {
                    CosV5Factory.getDownloadLink(
                        "ishare_download", PreCosV5Client.getPoiCosPath(taskId, it.picUrl)
                    )
                } else {
                    //新地址
                    CosV5Factory.getDownloadLink(
                        "poi_download",
                        PoiCosV5Client.getPoiCosFilePath(POI_TYPE.STREET, taskId, it.picUrl)
                    )
                }
                PicInfoItem(url, it.type)
            }
            return AuditErrorData(errorType, comment, list.toMutableList())
        } else {
            return AuditErrorData(-1, "", java.util.ArrayList())
        }
    }


    //获取审核信息
    private fun loadAuditData(taskId: String): AuditInfo {
        // Any exception, including a Gson parse failure, is printed and reported to FeedBack, and
        // the method then returns an empty AuditInfo, so loadAuditDatas always gets a value.
        try {
            if (PoiCosV5Client.refreshTmpToken()) {
                var auditInfo:String? = CosV5Factory.getFileInfoByScene(
                    "poi_download", mapOf("id" to taskId), PoiCosV5Client.getPoiCosFilePath(
                        POI_TYPE.STREET,
                        taskId,
                        AUDIT_NAME
                    )
                )
                if (auditInfo.isNullOrEmpty()) {
                    auditInfo = CosV5Factory.getFileInfoByScene(
                        "ishare_download",
                        mapOf("id" to taskId), PreCosV5Client.getPoiCosPath(taskId, AUDIT_NAME)
                    )
                }
                // A null or empty string from both scenes skips parsing and falls through to the
                // empty AuditInfo.
                if (auditInfo?.isNotEmpty() == true) {
                    // Gson maps the JSON keys onto the property names, so the audit file's keys
                    // must be remark, radio_select and thumbnail, with thumbnail entries using
                    // PicAuditItem's names.
                    return Gson().fromJson(auditInfo, AuditInfo::class.java)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            FeedBack.report(e,Module.STREET,"loadAuditData")
        }
        return AuditInfo("", "", mutableListOf())
    }

    /**
     * These file names are appended to the task's storage path for the audit result and the street
     * picture list.
     */
    companion object {
        const val AUDIT_NAME = "audit_json.json"
        const val STREET_NAME = "street_json.json"
    }

    /**
     * Unlike loadAuditDatas, this emits the picture list without audit labels, and it emits
     * nothing at all when the token refresh fails or content is missing. It shares the picture
     * flow with loadAuditDatas, so whichever emits last is what collectors replay.
     */
    fun loadUploadedData(taskId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (PoiCosV5Client.refreshTmpToken()) {
                    var detailData: String? = CosV5Factory.getFileInfoByScene(
                        "poi_download",
                        mapOf("id" to taskId),
                        PoiCosV5Client.getPoiCosFilePath(
                            POI_TYPE.STREET,
                            taskId,
                            STREET_NAME
                        )
                    )
                    if (detailData.isNullOrEmpty()) {
                        detailData = CosV5Factory.getFileInfoByScene(
                            "ishare_download",
                            mapOf("id" to taskId), PreCosV5Client.getPoiCosPath(taskId, STREET_NAME))
                    }
                    val localList: MutableList<PicInfoItem> = ArrayList()
                    // When neither source returns content, nothing is emitted.
                    if (detailData.isNullOrEmpty()) {
                        return@withContext
                    }
                    val detailJSONObject = JSONObject(detailData)
                    val host = detailJSONObject.get("url_prefix") as String
                    val jsonArray: JSONArray =
                        detailJSONObject.getJSONArray("picturelist")
                    // An empty picturelist still emits an empty list, which replaces whatever the
                    // picture flow held.
                    val length = jsonArray.length()
                    for (index in 0 until length) {
                        val item = jsonArray.getJSONObject(index)
                        val picName = item.getString("pic_id")
                        // Items without poi_type default to 1, as in loadTraceData.
                        val poi_type = item.optInt("poi_type", 1)
                        val uploadItem: PicInfoItem = PicInfoItem(picName, poi_type)
                        localList.add(uploadItem)
                    }
                    val list = localList.map {
                        val url: String
                        //老地址
                        url = if (host.contains("ishare")) {
                            CosV5Factory.getDownloadLink(
                                "ishare_download",
                                PreCosV5Client.getPoiCosPath(taskId, it.picUrl)
                            )
                        } else {
                            //新地址
                            CosV5Factory.getDownloadLink(
                                "poi_download",
                                PoiCosV5Client.getPoiCosFilePath(POI_TYPE.STREET, taskId, it.picUrl)
                            )
                        }
                        // Each generated download link is logged before the item is built.
                        LogUtils.d("CosV5Client", url)
                        PicInfoItem(url, it.type)
                    }
                    LogUtils.d("CosV5Client", JsonUtil.objectToJson(list))
                    picDataFlow.tryEmit(list)
                }
            }
        }
    }
}

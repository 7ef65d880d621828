/*
 * Helps with bus-station collection: it runs a distance check with a fixed limit, opens the rules
 * help page, and loads the trace JSON stored for a task. Both loaders build two storage keys from
 * the user's open id and the task id. They try the easyearn-prefixed key under the user_download
 * scene first, then the plain key under ishare_download, and parse the text with Gson.
 * parsePoiTrace then turns the result into a StationData. loadTraceData returns the result
 * directly, loadTraceFile wraps the same steps in a Flow, and loadTraceFiles collects that Flow in
 * the background and only logs it.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import kotlin.jvm.JvmStatic

object PoiStationObject {


     /**
      * Passes a fixed limit of 200 to PoiCollectObject.checkDistance and returns its answer
      * unchanged.
      */
     @JvmStatic
     public fun checkDistance(poiItem: PoiDetailItem):Boolean{
        return PoiCollectObject.checkDistance(poiItem,200)
    }

    @JvmStatic
    public fun startRulePage(ctx:Context){
        val intent= Intent()
        intent.setClass(ctx,WebHelpCenterActivity::class.java)
        intent.putExtra(WebHelpCenterActivity.URL,"/helper/BusStop.html")
        ctx.startActivity(intent)
    }

    @JvmStatic
    public fun loadTraceData(taskId:String):StationData?{
        // ishare文件名规则和task表的taskid对应
        val key = AccountInfo.getUserOpenId() + "/" + taskId + "/poi_json.json"
        //兼容easyearn文件保存路径
        val key1 = "easyearn/poi/" + AccountInfo.getUserOpenId() + "/" + taskId + "/poi_json.json"
        // The easyearn-prefixed key is tried first, and only an empty result falls through to the
        // plain key under the other scene.
        var posJson = CosV5Factory.getFileInfoByScene("user_download", mapOf("id" to taskId), key1)
        if (posJson.isEmpty()) {
            posJson = CosV5Factory.getFileInfoByScene("ishare_download", mapOf("id" to taskId), key)
        }
        // If both lookups come back empty, the method returns null instead of handing empty text
        // to Gson.
        if(posJson.isEmpty()){
            return null
        }
        LogUtils.d("PoiResultObject",posJson)
        val parsedData=Gson().fromJson(posJson, PoiParsedData::class.java)
        LogUtils.d("PoiResultObject",JsonUtil.objectToJson(parsedData))
        return parsePoiTrace(parsedData)
    }

    @JvmStatic
     fun loadTraceFile(taskId:String):Flow<StationData> = flow<StationData> {
        val key = AccountInfo.getUserOpenId() + "/" + taskId + "/poi_json.json"
        //兼容easyearn文件保存路径
        val key1 = "easyearn/poi/" + AccountInfo.getUserOpenId() + "/" + taskId + "/poi_json.json"
        var posJson = CosV5Factory.getFileInfoByScene("user_download", mapOf("id" to taskId), key1)
        if (posJson.isEmpty()) {
            posJson = CosV5Factory.getFileInfoByScene("ishare_download", mapOf("id" to taskId), key)
        }
        LogUtils.d("PoiResultObject", posJson)
        val parseData = Gson().fromJson(posJson, PoiParsedData::class.java)
        LogUtils.d("PoiResultObject", JsonUtil.objectToJson(parseData))
        val parsePoiTrace = parsePoiTrace(parseData)
        emit(parsePoiTrace)
    }

    @JvmStatic
    public fun loadTraceFiles(taskId:String){
        // The work runs in GlobalScope with no result returned: the StationData is only logged,
        // and any exception from the flow is caught and logged.
        GlobalScope.launch {
            // flowOn(Dispatchers.IO) moves the download and the parsing upstream onto the IO
            // dispatcher.
            loadTraceFile(taskId).flowOn(Dispatchers.IO).flowOn(Dispatchers.Main)
                .catch {
                    LogUtils.e("PoiResultObject","catch exception")
                }
                .collectLatest {
                    LogUtils.d("PoiResultObject",JsonUtil.objectToJson(it))
                }
        }
    }


    /**
     * Splits the tracks into platform media and per-line data. Tracks with lineInfo are grouped by
     * lineId into LineData, and the station's coordinates come from the last positive lat and lng
     * seen.
     */
    private fun parsePoiTrace(poiAllData: PoiParsedData): StationData {
        val platformPicOriList:MutableList<String> = mutableListOf()
        val platformPicList:MutableList<String> = mutableListOf()
        // 只取站台本身的轨迹：排除type为-1的和带线路信息的
        val platformTraceList = poiAllData.track
            .filter {
                it.type != -1 && it.track_add_info.lineInfo == null
            }
        platformTraceList.forEach {
            // Names ending in .jpg go to picList and every other name to videoList, each with
            // image_url_prefix added in front.
            if(it.image.endsWith(".jpg")){
                platformPicOriList.add(poiAllData.image_url_prefix + it.image)
            }else{
                platformPicList.add(poiAllData.image_url_prefix + it.image)
            }
        }

        // Keyed by lineId so each line yields one LineData. A HashMap keeps no order, so the lines
        // need not follow track order.
        val trackLineDataMap:MutableMap<String,LineData> = HashMap()

        var platformId:String=""
        var platformName:String=""
        var platformLat=0.0
        var platformLng=0.0
        poiAllData.track.forEach { track->
            val lineInfo = track.track_add_info.lineInfo
            lineInfo?.apply {
                // The first track of a line builds its LineData in the VALID state with that
                // track's image. platformId and platformName are overwritten each time a new line
                // appears, so the last new line wins.
                if (!trackLineDataMap.containsKey(lineId)) {
                    LogUtils.d("PoiResultObject",JsonUtil.objectToJson(lineInfo))
                     val lineData = LineData(
                        this.platformId,
                        this.platformName,
                        this.stopId,
                        this.stopName,
                        this.lineId,
                        this.nextStop,
                        true,
                        this.lineName,
                        "",
                         startStopName=this.startStopName,
                         endStopName=this.endStopName,
                         stopType=this.stopType,
                        this.is_here,
                        this.comment,
                         "",
                         CollectState.VALID.value,
                         picList = arrayListOf()
                    )
                    lineData.picList?.add(poiAllData.image_url_prefix+track.image)
                    trackLineDataMap[lineId] = lineData
                    platformId=this.platformId
                    platformName=this.platformName
                }else{
                    // Later tracks of a line already in the map only add their image to its
                    // picList.
                    trackLineDataMap[lineId]?.picList?.add(poiAllData.image_url_prefix+track.image)
                }
            }

            // Only positive values count, and each one overwrites the last: lats of 0.0, 39.9 and
            // 40.1 leave 40.1.
            if(track.lat>0.0) {
                platformLat=track.lat
            }
            if (track.lng>0.0) {
                platformLng=track.lng
            }
        }

        val lineDataList=trackLineDataMap.entries.map {
            it.value
        }

        // lineNum is the number of distinct lineIds. posType and comment come from the top-level
        // data, not from any track.
        val bean= StationData(
            lineNum = lineDataList.size,
            platformId = platformId,
            platformName = platformName,
            posType = poiAllData.is_here,
            comment = poiAllData.comment,
            lat = platformLat,
            lng = platformLng,
            picList = ArrayList(platformPicOriList),
            videoList = ArrayList(platformPicList),
            lines = lineDataList

        )
        LogUtils.d("PoiResultObject",JsonUtil.objectToJson(bean))
        return bean
    }
}

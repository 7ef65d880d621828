/*
 * Builds a fixed three-level lookup table once, when the object is first initialized. The table
 * maps a task type number (20, 30, 31, 40 or 54) to a position or status option, then to a shot
 * slot, then to the AuditItem text shown for that shot. The object also loads a task's
 * poi_json.json from COS. It tries the user_download scene under the POI_SUFFIX prefix first, and
 * the ishare_download scene without that prefix second. Gson parses the file, and the entries are
 * regrouped by media type for the audit screens. parsePoiTrace goes further and gathers track
 * entries into per-line TraceLineData plus lists of pictures and videos.
 */
package com.tencent.easyearn.poiv2.ui.audit

import com.google.gson.Gson
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.cos.CosV5Factory
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poiv2.ui.collect.station.CollectState

object PoiAuditObject {
    const val TAG = "PoiAuditObject"
    /**
     * 三层映射：类型 -> 审核选项 -> 拍摄项
     */
    @JvmField
    val poiAuditStrMap = mutableMapOf<Int, MutableMap<Int, MutableMap<Int, AuditItem>>>()
    /**
     * These constants serve two roles: they are the option keys in the middle layer, and they are
     * the shot-slot keys inside the type 20 and type 40 inner maps.
     */
    const val IsNoHere = 0 // 未能找到(正确位置）
    const val IsHere = 1     // 已找到正确地点
    const val IsHereNoOpen = 2
    const val NormalOpen = 3
    const val RangeChange = 4 // 搬迁，新的位置开业
    const val FontSimilar = 5
    const val ShopClose = 6       // 名称正确，长期停业
    const val TempClose = 7        // 暂时关闭
    const val ShopNoExist = 8    // 该店已不存在
    const val ShopBuilding = 9   // 在建
    const val POI_SUFFIX = "easyearn/poi"

    /**
     * Each builder writes a different top-level key, so the order of these calls does not change
     * the final table.
     */
    init {
        addGateItem()
        addRouteNameItem()
        addOutDateItem()
        addCoordinateItem()
        addTrafficNameItem()
    }

    /**
     * Fills type 20. Seven option keys point at doorAroundVideoOpt and three point at noHereOpt,
     * so all ten constants from 0 to 9 are covered.
     */
    private fun addOutDateItem() {
        val isHereOpt = HashMap<Int, MutableMap<Int, AuditItem>>()
        val doorHeadPhotoItem = AuditItem("拍门脸照片", "请还原参考照片的角度，拍摄完整清晰的门脸照片；拍摄左右店铺图可提高审核通过率。", "门脸照")
        val doorAroundVideoItem = AuditItem("门脸和主体视频", "在任务位置，拍摄周边的360度视频", "360视频(必拍)")

        val phonePhotoItem = AuditItem("拍电话照片", "招牌、广告宣传单、名片均可", "电话照片")
        val addressPhotoItem = AuditItem("拍摄地址照片", "招牌、广告宣传单、名片均可", "地址照片")
        val relationPhotoItem = AuditItem("拍关系照", "近距离拍摄转让，出租等告示(若无，请近距离拍摄店铺)", "关系照")
        val supplementVideoItem = AuditItem("拍补充视频", "补充信息", "15S视频")
        val doorRelationPhotoItem = AuditItem("拍门脸照片", "请拍摄左右店铺图，注意照片应满足压盖关系。", "关系照片")


        // The option constants are reused here as slot indices. Slot IsHere (1) holds the
        // 360-degree video, and slot ShopClose (6) holds the neighbouring-shop relation photo.
        val doorAroundVideoOpt = mutableMapOf<Int, AuditItem>()
        doorAroundVideoOpt[IsNoHere] = doorHeadPhotoItem
        doorAroundVideoOpt[IsHere] = doorAroundVideoItem
        doorAroundVideoOpt[IsHereNoOpen] = phonePhotoItem
        doorAroundVideoOpt[NormalOpen] = addressPhotoItem
        doorAroundVideoOpt[RangeChange] = relationPhotoItem
        doorAroundVideoOpt[FontSimilar] = supplementVideoItem
        doorAroundVideoOpt[ShopClose] = doorRelationPhotoItem

        isHereOpt[IsHere] = doorAroundVideoOpt
        isHereOpt[NormalOpen] = doorAroundVideoOpt
        isHereOpt[RangeChange] = doorAroundVideoOpt
        isHereOpt[FontSimilar] = doorAroundVideoOpt

        val phoneAddressOpt = mutableMapOf<Int, AuditItem>()
        phoneAddressOpt[IsNoHere] = doorHeadPhotoItem
        phoneAddressOpt[RangeChange] = AuditItem("拍细节图", "近距离拍摄转让，出租等告示(若无，请近距离拍摄店铺)", "细节照")

        isHereOpt[IsHereNoOpen] = doorAroundVideoOpt
        isHereOpt[ShopClose] = doorAroundVideoOpt

        isHereOpt[TempClose] = doorAroundVideoOpt



        // This map differs from doorAroundVideoOpt only in slots 0 and 1. Slots 2 to 6 reuse the
        // same AuditItem instances.
        val noHereOpt = mutableMapOf(
            IsNoHere to AuditItem("拍地点照片", "请还原参考照片的角度，拍摄完整清晰的门脸照片；拍摄左右店铺图可提高审核通过率。", "门脸照"),
            IsHere to AuditItem("拍视频", "面对任务地点，缓慢移动拍摄店铺周边视频", "5s视频(必拍)"),
            IsHereNoOpen to phonePhotoItem,
            NormalOpen to addressPhotoItem,
            RangeChange to relationPhotoItem,
            FontSimilar to supplementVideoItem,
            ShopClose to doorRelationPhotoItem
        )
        isHereOpt[IsNoHere] = noHereOpt

        // As a worked lookup, poiAuditStrMap[20][ShopNoExist][IsHere] goes through noHereOpt and
        // yields the "拍视频" item with the "5s视频(必拍)" label.
        isHereOpt[ShopNoExist] = noHereOpt
        isHereOpt[ShopBuilding] = noHereOpt
        poiAuditStrMap[20] = isHereOpt
    }

    /**
     * Fills type 40 using slots 0, 6 and 1. The two options get separately built maps with
     * identical items, so editing one option's map leaves the other unchanged.
     */
    private fun addCoordinateItem() {
        val coordinateOpt = HashMap<Int, MutableMap<Int, AuditItem>>()
        val storePhotoItem = AuditItem("拍店铺", "请还原参考照片的角度，寻找相应的店铺进行拍摄", "拍店铺")
        val relativePhotoItem = AuditItem("拍关系照", "请拍摄左右店铺图，注意照片应满足压盖关系", "关系照")
        val aroundVideoItem = AuditItem("拍周边", "在任务位置，拍摄周边的360度视频", "360视频")
        coordinateOpt[IsHere] = mutableMapOf(
            IsNoHere to storePhotoItem,
            ShopClose to relativePhotoItem,
            IsHere to aroundVideoItem
        )
        // 以下处理item一致
        coordinateOpt[IsNoHere] = mutableMapOf(
            IsNoHere to storePhotoItem,
            ShopClose to relativePhotoItem,
            IsHere to aroundVideoItem
        )

        poiAuditStrMap[40] = coordinateOpt
    }


    /**
     * Fills type 30. Unlike types 20 and 40, the slot keys here are the plain numbers 10, 11 and
     * 12. Both options share detailPhotoItem in slot 12.
     */
    private fun addGateItem() {
        val gateOpt = HashMap<Int, MutableMap<Int, AuditItem>>()

        val fullPhotoItem = AuditItem("拍全景", "正对任务拍摄，图像清晰，大门主体完整", "全景照")
        val gateOpt0 = mutableMapOf<Int, AuditItem>()
        gateOpt0[10] = fullPhotoItem
        gateOpt0[11] = AuditItem("拍周边", "拍摄周边环境", "360度视频")
        val detailPhotoItem = AuditItem("拍细节", "近距离拍摄，侧门正面照、门禁状态、通行时间、路面信息等", "拍特写")
        gateOpt0[12] = detailPhotoItem

        gateOpt[IsHere] = gateOpt0

        val noGateOpt = mutableMapOf<Int, AuditItem>()
        noGateOpt[10] = AuditItem("拍现状", "正对任务地点拍摄，图像清晰", "全景照")
        noGateOpt[11] = AuditItem("拍周边", "拍摄任务地点周边环境，请保持匀速稳定拍摄，提高审核准确性", "360度视频")
        noGateOpt[12] = detailPhotoItem


        gateOpt[IsNoHere] = noGateOpt

        poiAuditStrMap[30] = gateOpt
    }

    /**
     * Fills type 31 with slots 10, 13, 14 and 11. The IsNoHere map reuses the slot 13 and 14 items
     * from the IsHere map.
     */
    private fun addRouteNameItem() {
        val routeOpt = mutableMapOf<Int, MutableMap<Int, AuditItem>>()
        val fullPhotoItem = AuditItem("拍全景", "请在保证安全的情况下尽量还原参考照片角度，如无法还原，拍摄路牌周边作为辅助判断资料", "全景照")

        val noRouteOpt = mutableMapOf<Int, AuditItem>()
        noRouteOpt[10] = fullPhotoItem
        noRouteOpt[13] = AuditItem("拍路牌", "正对路牌，文字清晰、完整", "路拍照")
        noRouteOpt[14] = AuditItem("拍细节", "沿着行车方向拍摄照片，画面要包括采集路牌", "拍顺车流照片")
        noRouteOpt[11] = AuditItem("拍周边", "拍摄360度视频", "360度视频")


        routeOpt[IsHere] = noRouteOpt

        val otherOpt = mutableMapOf<Int, AuditItem>()
        otherOpt[10] = AuditItem("拍现状", "正对任务地点拍摄，图像清晰", "全景照")
        // The !! here cannot throw, because slots 13 and 14 were put into noRouteOpt a few lines
        // above.
        otherOpt[14] = noRouteOpt[14]!!
        otherOpt[11] = AuditItem("拍周边", "拍摄任务地点周边360度视频", "360度视频")
        otherOpt[13] = noRouteOpt[13]!!

        routeOpt[IsNoHere] = otherOpt

        poiAuditStrMap[31] = routeOpt
    }

    /**
     * Fills type 54. A LinkedHashMap keeps insertion order, so the IsHere slots iterate as 19, 20,
     * 22, 21. The IsNoHere map from mutableMapOf also keeps its order, 21 then 22.
     */
    private fun addTrafficNameItem() {
        val trafficOpt = LinkedHashMap<Int, MutableMap<Int, AuditItem>>()
        val noMapOpt = LinkedHashMap<Int, AuditItem>()

        noMapOpt[19] = AuditItem("拍地面交通标识", "保证地面交通限制标识无遮挡，清晰可见；拍摄过程请务必遵守交通规则，注意交通安全", "标识照")
        noMapOpt[20] = AuditItem("拍路边交通标牌", "请拍摄交通限制标牌正面照，保证其细节清晰可见", "标牌照")

        val aroundVideoItem = AuditItem("拍周边", "请站在路边拍摄360度视频，以便确认是否找到任务位置", "360度视频")
        noMapOpt[22] = aroundVideoItem


        val currentPhotoItem = AuditItem("拍现状", "尽量还原参考图角度，拍摄当前情况", "拍现状照")
        noMapOpt[21] = currentPhotoItem

        trafficOpt[IsHere] = noMapOpt

        // Both options share the same current-state and surrounding-video items.
        trafficOpt[IsNoHere] = mutableMapOf(
            21 to currentPhotoItem,
            22 to aroundVideoItem
        )


        poiAuditStrMap[54] = trafficOpt
    }

    @JvmStatic
    fun getCosMediaPath(taskId: String, image: String, pre: Boolean): String {
        return if (pre) {
            "${AccountInfo.getUserOpenId()}/$taskId/$image"
        } else {
            "$POI_SUFFIX/${AccountInfo.getUserOpenId()}/$taskId/$image"
        }
    }

    /**
     * 加载轨迹
     */
    @JvmStatic
    fun loadNormalTraceFile(taskId: String): PoiNormalAuditData {
        // The two candidate keys differ only in the POI_SUFFIX prefix, and each is paired with its
        // own download scene.
        val cosFileName = "$POI_SUFFIX/${AccountInfo.getUserOpenId()}/$taskId/poi_json.json"
        val cosFileNameIShare =  "${AccountInfo.getUserOpenId()}/$taskId/poi_json.json"
        var json = CosV5Factory.getFileInfoByScene("user_download", mapOf("id" to taskId), cosFileName)
        // The ishare_download scene is tried only when the first scene returns an empty string. A
        // non-empty first result is used as-is.
        if (json.isEmpty()) {
            json = CosV5Factory.getFileInfoByScene("ishare_download", mapOf("id" to taskId), cosFileNameIShare)
        }
        LogUtils.d(TAG, json)
        // The raw body is logged before Gson parses it, so a malformed file can still be inspected
        // in the log.
        val trackData = Gson().fromJson(json, PoiNormalTraceData::class.java)
        LogUtils.d(TAG, JsonUtil.objectToJson(trackData))
        // The parsed object is then handed on, and its pictures are regrouped by type.
        return formatNormalTraceData(trackData)
    }

    /**
     * Null when neither scene yields the task's file, as Gson gives no object for an empty body.
     */
    @JvmStatic
    fun loadTraceFile(taskId: String): PoiAuditData? {
        val cosFileName = "$POI_SUFFIX/${AccountInfo.getUserOpenId()}/$taskId/poi_json.json"
        val cosFileNameIShare =  "${AccountInfo.getUserOpenId()}/$taskId/poi_json.json"
        var json = CosV5Factory.getFileInfoByScene("user_download", mapOf("id" to taskId), cosFileName)
        if (json.isEmpty()) {
            json = CosV5Factory.getFileInfoByScene("ishare_download", mapOf("id" to taskId), cosFileNameIShare)
        }
        LogUtils.d(TAG, json)
        // The raw body is logged first. Only a null from Gson ends the call early; any parsed
        // object goes on to formatting.
        val trackData = Gson().fromJson(json, PoiTraceData::class.java) ?: return null
        LogUtils.d(TAG, JsonUtil.objectToJson(trackData))
        return formatTraceData(trackData)
    }

    /**
     * Groups pictures by their type, keeping file order within each group. For example, pictures
     * typed [1, 2, 1] become {1: [p0, p2], 2: [p1]}. Every other field is copied across unchanged.
     */
    private fun formatNormalTraceData(traceData: PoiNormalTraceData): PoiNormalAuditData {
        val map = mutableMapOf<Int, ArrayList<PoiNormalTrackData>>()
        for (trackData in traceData.pictures) {
            if (map.containsKey(trackData.type)) {
                map[trackData.type]?.add(trackData)
            } else {
                map[trackData.type] = arrayListOf()
                map[trackData.type]?.add(trackData)
            }
        }

        return PoiNormalAuditData(
            addtype = traceData.addtype,
            comments = traceData.comments,
            zb_name = traceData.zb_name,
            check_phone_content = traceData.check_phone_content,
            zb_address = traceData.zb_address,
            wify_info = traceData.wify_info,
            version = traceData.version,
            is_check_phone = traceData.is_check_phone,
            url_prefix = traceData.url_prefix,
            extra_info = traceData.extra_info,
            imei = traceData.imei,
            indoor = traceData.indoor,
            location = traceData.location,
            taskid = traceData.taskid,
            zb_phone = traceData.zb_phone,
            mediaData = map,
            camera_info = traceData.camera_info
        )
    }

    /**
     * Uses the same grouping as formatNormalTraceData, but applied to track entries. Each list
     * keeps the order in which entries appear in the file.
     */
    private fun formatTraceData(traceData: PoiTraceData): PoiAuditData {
        val map = mutableMapOf<Int, ArrayList<PoiTrackData>>()
        for (trackData in traceData.track) {
            if (map.containsKey(trackData.type)) {
                map[trackData.type]?.add(trackData)
            } else {
                map[trackData.type] = arrayListOf()
                map[trackData.type]?.add(trackData)
            }
        }

        return PoiAuditData(
            task_id = traceData.task_id,
            order_id = traceData.order_id,
            app_version = traceData.app_version,
            svn_version = traceData.svn_version,
            imei = traceData.imei,
            model = traceData.model,
            OSType = traceData.OSType,
            openid = traceData.openid,
            phone_number = traceData.phone_number,
            is_here = traceData.is_here,
            dismiss_reason = traceData.dismiss_reason,
            comment = traceData.comment,
            image_url_prefix = traceData.image_url_prefix,
            mediaData = map,
            subType = traceData.subType
        )
    }

    /**
     * Makes two passes over data.track. The first sorts non-line media into pictures and videos.
     * The second builds one TraceLineData per distinct lineId and tracks the last positive
     * coordinates it sees.
     */
    private fun parsePoiTrace(data: PoiTraceData): TraceData {
        val downloadPicList = mutableListOf<String>()
        val uploadPicList = mutableListOf<String>()
        //从track中取出任务坐标
        var latitude = 0.0
        var longitude = 0.0
        // Entries of type -1 are left out, and so is any entry that carries lineInfo. Line entries
        // are handled only by the second loop.
        for (trackDatum in data.track
            .filter { it.type != -1 && it.track_add_info.lineInfo == null }
        ) {
            // The test is a case-sensitive suffix match. "x.jpg" goes to the picture list, while
            // "x.mp4" or "x.JPG" goes to the video list.
            if (trackDatum.image.endsWith(".jpg")) {
                downloadPicList.add(data.image_url_prefix + trackDatum.image)
            } else {
                uploadPicList.add(data.image_url_prefix + trackDatum.image)
            }
        }
        // This is a plain HashMap, so lineItemList below follows hash iteration order rather than
        // the order in which lines appear in the track.
        val lineItemMap = HashMap<Any?, TraceLineData>()
        val lineItemList = mutableListOf<TraceLineData>()
        var platformId = ""
        var platformName = ""
        for (trackDatum in data.track) {
            val lineInfo = trackDatum.track_add_info.lineInfo
            if (lineInfo != null) {
                // The first entry for a lineId creates its TraceLineData, and that entry's image
                // becomes the first item in picList.
                if (!lineItemMap.containsKey(lineInfo.lineId)) {
                    LogUtils.d(TAG, JsonUtil.objectToJson(lineInfo))
                    // Each field is taken from the lineInfo field of the same meaning; the line
                    // counts as a task line and as valid until the audit says otherwise.
                    val lineData = TraceLineData(
                        platformId = lineInfo.platformId,
                        platformName = lineInfo.platformName,
                        stopId = lineInfo.stopId,
                        stopName = lineInfo.stopName,
                        lineId = lineInfo.lineId,
                        nextStop = lineInfo.nextStop,
                        isTask = true, // 这里默认是true
                        lineName = lineInfo.lineName,
                        linekey = "", // 默认为空
                        startStopName = lineInfo.startStopName,
                        endStopName = lineInfo.endStopName,
                        stopType = lineInfo.stopType,
                        posType = lineInfo.is_here,
                        comment = lineInfo.comment,
                        failReason = "",  // 默认为空
                        collectState = CollectState.VALID.value,  // 默认有效
                        picList = arrayListOf()
                    )
                    lineData.picList?.add(data.image_url_prefix + trackDatum.image)
                    lineItemMap[lineInfo.lineId] = lineData
                    // These values are overwritten each time a new lineId appears, so the result
                    // reports the platform of the last distinct line encountered.
                    platformId = lineInfo.platformId
                    platformName = lineInfo.platformName
                } else {
                    // Later entries with the same lineId only add their image URL to the existing
                    // line's picList.
                    lineItemMap[lineInfo.lineId]?.let {
                        it.picList?.add(data.image_url_prefix + trackDatum.image)
                    }
                }
            }
            // 取最后一个有效的经纬度
            if (trackDatum.lat > 0) {
                latitude =  trackDatum.lat
            }
            if (trackDatum.lng > 0) {
                longitude = trackDatum.lng
            }
        }
        // This copies the grouped lines out of the map in the map's iteration order.
        for (item in lineItemMap.entries) {
            lineItemList.add(item.value)
        }
        // lineNum equals the number of distinct lineIds. The picture and video lists are copied
        // into new ArrayLists.
        val traceData = TraceData(
            lineNum = lineItemList.size,
            platformId = platformId,
            platformName = platformName,
            posType = data.is_here,
            failReason = "",    // 缺省
            comment = data.comment,
            lat = latitude,
            lng = longitude,
            picList = ArrayList(downloadPicList),
            videoList = ArrayList(uploadPicList),
            lines = lineItemList,
        )
        LogUtils.d("PoiResultObject", JsonUtil.objectToJson(traceData))
        return traceData
    }


}

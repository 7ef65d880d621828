/*
 * Reads and writes BusLineInfoDTO rows through the inherited sDataBase, mostly keyed by orderId,
 * and reshapes them for collection and upload. Most readers start from getStationLines, which
 * returns an empty list for an empty orderId or when no rows exist. The picture and line helpers
 * then flatten each row's picList, keep rows whose posType is 0, or turn rows into LineInfo
 * objects. getPic2LineInfo ties each picture ID to the LineInfo of the row that holds it.
 */
package com.tencent.easyearn.poiv2.ui.collect.station

import com.litesuits.orm.db.assit.QueryBuilder
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.poibasev2.db.BusLineInfoDTO
import com.tencent.easyearn.poibasev2.db.NewBaseDAL
import com.tencent.easyearn.poibasev2.db.PoiPictureDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.network.service.LineInfo

/**
 * 站点数据的实现
 */
object StationLocalRepository : NewBaseDAL() {
    const val DATA_SAVE_FAILED = -1L

    /**
     * 读取站点打点的线路
     *
     * @param orderId 任务ID
     */
    fun getStationLines(orderId: String): ArrayList<BusLineInfoDTO> {
        // An empty orderId skips the query entirely and yields a new empty list.
        if (orderId.isEmpty()) {
            return arrayListOf()
        }
        val data = sDataBase.query(
            QueryBuilder.create(BusLineInfoDTO::class.java)
                .where("orderId=?", orderId)
        )

        LogUtils.d("station", JsonUtil.objectToJson(data))
        return if (data.isEmpty()) {
            arrayListOf()
        } else {
            data
        }
    }

    /**
     * 根据线路ID 和 orderID 来获取 线路数据
     */
    fun getLineInfo(orderId: String, lineId: String): BusLineInfoDTO {
        // An empty orderId and a missing row both return a blank BusLineInfoDTO, never null.
        if (orderId.isEmpty()) {
            return BusLineInfoDTO()
        }
        val data = sDataBase.query(
            QueryBuilder.create(BusLineInfoDTO::class.java)
                .where("orderId=?", orderId)
                .whereAnd("lineId=?", lineId)
        )

        return if (data.isNotEmpty()) {
            // If several rows match both orderId and lineId, only the first one returned is used.
            data.first()
        } else {
            BusLineInfoDTO()
        }
    }

    /**
     * 保存收集的站点数据
     *
     * @param lineData 要保存线路的数据
     */
    fun saveLineData(lineData: BusLineInfoDTO) = sDataBase.save(lineData)


    /**
     * 删除保存的站点数据
     */
    fun deleteStationData(stationId: String) {
        // Removes every row with this stationId, whatever order it belongs to.
        sDataBase.delete(
            QueryBuilder.create(BusLineInfoDTO::class.java)
                .where("stationId=?", stationId)
        )
    }

    /**
     * 删除保存的线路数据
     */
    fun deleteLineData(
        orderId: String
    ) {
        sDataBase.delete(
            QueryBuilder.create(BusLineInfoDTO::class.java)
                .where("orderId=?", orderId)
        )
    }

    /**
     * 拿到线路相关的的图片
     */
    fun getLinePicData(orderId: String): List<PoiPictureDTO> {
        val stationLines = getStationLines(orderId)
        val pic = arrayListOf<PoiPictureDTO>()
        if (stationLines.isNotEmpty()) {
            for (lineInfo in stationLines) {
                // Pictures are appended row by row in query order, and duplicates across rows are
                // kept.
                pic.addAll(lineInfo.picList)
            }

        }
        return pic
    }

    /**
     * 拿到站点的所有照片
     */
    fun getStationPicData(orderId: String): List<PoiPictureDTO> {
        val stationLines = getStationLines(orderId)
        val pic = arrayListOf<PoiPictureDTO>()
        // toLong throws NumberFormatException for an empty or non-numeric orderId, although
        // getStationLines itself tolerates an empty one.
        val task = orderId.toLong()
        // Task-level pictures come first, followed by each line row's pictures.
        pic.addAll(PoiTaskDAL.getAllCollectPics(task))

        if (stationLines.isNotEmpty()) {
            for (lineInfo in stationLines) {
                pic.addAll(lineInfo.picList)
            }
        }
        LogUtils.d("station", JsonUtil.objectToJson(pic))
        return pic
    }

    /**
     * 每条废弃线路对应一张占位照片(picType 为 -1)
     */
    fun getDismissLinePics(orderId: String): List<PoiPictureDTO> {
        val stationLines = getStationLines(orderId)
        val pic = arrayListOf<PoiPictureDTO>()
        // Only rows with posType 0 count here; for example, rows with posType 0, 1 and 0 produce
        // two placeholders.
        val dismissData = stationLines.filter { it.posType == 0 }
        for (lineInfo in dismissData) {
            // Each placeholder holds nothing but picType -1, one per matching row.
            pic.add(PoiPictureDTO().also { it.picType = -1 })
        }
        LogUtils.d("station", JsonUtil.objectToJson(pic))
        return pic
    }

    /**
     * 拿到废弃的线路数据
     */
    fun getDismissLineData(orderId: String): List<LineInfo> {
        val stationLines = getStationLines(orderId)
        val line = arrayListOf<LineInfo>()
        val dismissData = stationLines.filter { it.posType == 0 }
        dismissData.forEach {
            // Each kept row becomes one LineInfo, with posType passed as is_here and the start and
            // terminal station names as the end stops.
            line.add(
                LineInfo(
                    lineId = it.lineId,
                    lineName = it.lineName,
                    platformId = it.platformId,
                    platformName = it.platformName,
                    stopId = it.stopId,
                    linekey = it.lineKey,
                    stopName = it.stopName,
                    nextStop = it.nextStationName,
                    stopType = it.stopType,
                    startStopName = it.startStationName,
                    endStopName = it.terminalStationName,
                    is_here = it.posType,
                    comment = it.comment,
                    isTask = it.isTask
                )
            )
        }

        LogUtils.d("station", JsonUtil.objectToJson(line))
        return line
    }

    /**
     * 照片ID和线路信息做一个映射
     *
     */
    fun getPic2LineInfo(orderId: String): Map<String, LineInfo> {
        val stationLines = getStationLines(orderId)
        LogUtils.d("StationUpload", JsonUtil.objectToJson(stationLines))
        LogUtils.d("StationUpload", stationLines.size.toString())
        val pic2Line = hashMapOf<String, LineInfo>()

        for (line in stationLines) {
            // One LineInfo is built per row and shared by all of that row's pictures.
            val lineInfo = LineInfo(
                lineId = line.lineId,
                lineName = line.lineName,
                platformId = line.platformId,
                platformName = line.platformName,
                stopId = line.stopId,
                linekey = line.lineKey,
                stopName = line.stopName,
                nextStop = line.nextStationName,
                stopType = line.stopType,
                startStopName = line.startStationName,
                endStopName = line.terminalStationName,
                is_here = line.posType,
                comment = line.comment,
                isTask = line.isTask
            )
            LogUtils.d("StationUpload", JsonUtil.objectToJson(line.picList))
            line.picList.forEach {
                LogUtils.d("station", "${it.picId} ---> ${JsonUtil.objectToJson(lineInfo)}")
                // A picId that appears in more than one row keeps the LineInfo of the last row
                // iterated.
                pic2Line[it.picId] = lineInfo
            }
        }
        return pic2Line
    }

    /***
     * 保存或更新线路数据
     */
    fun createOrUpdateBusLineDTO(dto: BusLineInfoDTO) {
        // Makes the same call as saveLineData.
        sDataBase.save(dto)
    }
}

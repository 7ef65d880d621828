package com.tencent.easyearn.bus.ui

import com.tencent.easyearn.bus.model.rt.RTBusEtaDataContrastReq
import com.tencent.easyearn.bus.model.rt.RTBusEtaDataReq
import com.tencent.easyearn.bus.network.service.data.RealTimeBusRsp
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.util.DeviceUtils

import kotlin.jvm.JvmStatic

/**
 * @Description 这里提供一些与协议相关的工具类
 */
object ProtocolTool {

    /** 与 [RTBusEtaDataReq.BusEva.build] 的占位数据相同的车辆状态 */
    private const val BUS_STATUS = 2

    /** 与 [RTBusEtaDataReq.UploadTruthValueData.build] 相同的真值数据类别 */
    private const val TRUTH_CLASS = 1

    private const val DEVICE_PLATFORM = "android"

    /**
     * arrival 是到站剩余秒数：空白为 -1，非数字抛 NumberFormatException（调用方按失败处理）。
     */
    private fun etaSeconds(arrival: String): Long = when {
        arrival.isBlank() -> -1L
        else -> arrival.toLong()
    }

    /**
     * 构造腾讯接口的RTEta请求
     */
    fun transferToRTBusEtaDataReq(
        data: RealTimeBusRsp,
        orderId: Long,
        stationId: String,
        endTime: Long,
        isCheckIn: Boolean
    ): RTBusEtaDataReq {
        val newBusEvaList: ArrayList<RTBusEtaDataReq.BusEva> = ArrayList()
        if (data.lineInfos.isEmpty()) {
            // With no lines, a placeholder request is returned and no repository lookup is made.
            return RTBusEtaDataReq.build(1)
        }
        val station = RTStationItemRepository.queryByStationId(orderId, stationId)
        val now = System.currentTimeMillis()
        for (busRsp in data.lineInfos) {

            val lineInfo = RTBusLineItemRepository.getLineInfo(
                orderId = orderId,
                stationId = stationId,
                lineId = busRsp.line_id
            )
            // Each line carries its own list of bus evaluations.
            val evaList: ArrayList<RTBusEtaDataReq.Eva> = ArrayList()

            if (busRsp.realBusInfos.isEmpty()) {
                // A line with no real-time buses still adds one placeholder Eva.
                evaList.add(RTBusEtaDataReq.Eva.build())

            } else {
                busRsp.realBusInfos.forEachIndexed { index, it ->
                    val eta = etaSeconds(it.arrival)
                    evaList.add(
                        RTBusEtaDataReq.Eva(
                            // 预计到站时刻（秒）：上报时刻加剩余秒数，未知为 -1
                            arrivalTime = if (eta >= 0) now / 1000 + eta else -1L,
                            // 实际到站时刻只在打卡时有：endTime 是毫秒，换成秒，例如
                            // 1700000000000 变成 1700000000；不是打卡时为 -1。
                            ata = if (isCheckIn) endTime / 1000 else -1L,
                            busNumber = it.bus_id,
                            dataValidStatus = it.dataValidStatus.toIntOrNull() ?: 0,
                            eta = eta,
                            // 第一辆即离本站最近的那辆
                            isFirst = if (index == 0) 1 else 0,
                            logId = it.logid_s
                        )
                    )
                }
            }

            // Truth data and the line's entry are only built when a stored record exists for this
            // order, station and line; otherwise a placeholder BusEva keeps one entry per line.
            if (lineInfo != null) {
                val uploadTruthValueData = RTBusEtaDataReq.UploadTruthValueData(
                    cityId = station.cityId.toString(),
                    cityName = station.cityName,
                    newClass = TRUTH_CLASS,
                    devicePlatform = DEVICE_PLATFORM,
                    getInTime = lineInfo.getInTime,
                    imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                    lnName = lineInfo.lineName,
                    lnUid = lineInfo.lineId,
                    stName = lineInfo.stationName,
                    stUid = lineInfo.stationId,
                    status = if (isCheckIn) 1 else 0,
                    uploadTime = now,
                    userId = AccountInfo.getUserOpenId(),
                    userInfo = AccountInfo.getWechatName(),
                    userLat = EasyEarnLocationManager.getInstance().getCurrentLocation().latitude.toString(),
                    userLon = EasyEarnLocationManager.getInstance().getCurrentLocation().longitude.toString(),
                    userName = AccountInfo.getUserOpenId()
                )
                newBusEvaList.add(
                    RTBusEtaDataReq.BusEva(
                        busStatus = BUS_STATUS,
                        lineDir = lineInfo.lineDir,
                        reqTime = lineInfo.reqTimeByTencent / 1000,
                        reqUrl = busRsp.request_url,
                        rtBusDetail = lineInfo.reqBusDetail,
                        sourceType = busRsp.source_type,
                        uploadTruthValueData = uploadTruthValueData,
                        rtBusEva = evaList
                    )
                )
            } else {
                newBusEvaList.add(RTBusEtaDataReq.BusEva.build(1))
            }
        }
        // time is the current time in milliseconds as a string.
        return RTBusEtaDataReq(
            time = now.toString(),
            userName = AccountInfo.getUserOpenId(),
            rtBusEvaList = newBusEvaList
        )
    }



    /**
     * 构造腾讯接口的RTEtaContrast请求
     */
    @JvmStatic
    fun transferToRTBusEtaDataContrastReq(data: RealTimeBusRsp, orderId: Long, stationId: String, endTime: Long, isCheckIn: Boolean): RTBusEtaDataContrastReq {
        val info = ArrayList<RTBusEtaDataContrastReq.Info>()
        val list = ArrayList<RTBusEtaDataContrastReq.BusEva>()

        if (data.lineInfos.isEmpty()) {
            // With no lines, a request with empty identifiers is returned.
            return RTBusEtaDataContrastReq.build("", "")
        }


        //没有 source_type 为 1 的数据时抛出 NoSuchElementException
        val first = data.lineInfos.first {
            it.source_type == 1
        }

        // Every entry in this request, from every source, uses the line id and stored info of this
        // first source-type-1 line.
        val lineId = first.line_id
        val lineInfo = RTBusLineItemRepository.getLineInfo(
            orderId = orderId,
            stationId = stationId,
            lineId = lineId
        )
        // Without stored line info no BusEva is added, and the request carries an empty list.
        if (lineInfo != null) {
            val station = RTStationItemRepository.queryByStationId(orderId, stationId)
            val now = System.currentTimeMillis()

            data.lineInfos.forEach { busRsp ->

                if (busRsp.realBusInfos.isEmpty()) {
                    // A line with no real-time buses adds one placeholder Info tagged with its
                    // source type, then moves on to the next line.
                    info.add(RTBusEtaDataContrastReq.Info.build(busRsp.source_type, lineId, stationId))
                    return@forEach
                }

                busRsp.realBusInfos.forEach {
                    val eta = etaSeconds(it.arrival)
                    info.add(
                        RTBusEtaDataContrastReq.Info(
                            // Unlike the ETA request, times here stay in milliseconds.
                            arrivalTime = if (eta >= 0) now + eta * 1000 else -1L,
                            ata = if (isCheckIn) endTime else -1L,
                            //车辆编号，与realtime接口返回的bus_id字段对应
                            autobusId = it.bus_id,
                            //车牌号
                            bak = it.bak,
                            dataValidStatus = it.dataValidStatus.toIntOrNull() ?: 0,
                            destStopuidS = busRsp.station_id,
                            distance = it.distance,
                            eta = eta,
                            lineDir = lineInfo.lineDir,
                            lnName = lineInfo.lineName,
                            lnUid = lineInfo.lineId,
                            logId = it.logid_s,
                            reqUrl = busRsp.request_url,
                            rtBusDetail = lineInfo.reqBusDetail,
                            sourceType = busRsp.source_type,
                            stopNum = it.station_left,
                            uid = AccountInfo.getUserOpenId()
                        )
                    )
                }
            }

            list.add(
                RTBusEtaDataContrastReq.BusEva(
                    cityId = station.cityId.toString(),
                    cityName = station.cityName,
                    getInTime = lineInfo.getInTime,
                    imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                    reqTime = lineInfo.reqTimeByAmap,
                    stName = lineInfo.stationName,
                    stUid = stationId,
                    uploadTime = now,
                    userLat = EasyEarnLocationManager.getInstance().getCurrentLocation().latitude.toString(),
                    userLon = EasyEarnLocationManager.getInstance().getCurrentLocation().longitude.toString(),
                    userName = AccountInfo.getUserOpenId(),
                    infoList = info
                )
            )
        }

        return RTBusEtaDataContrastReq(
            time = System.currentTimeMillis().toString(),
            userName = AccountInfo.getUserOpenId(),
            rtBusEvaList = list
        )
    }
}

/*
 * Builds two request bodies from a RealTimeBusRsp by joining each realtime bus entry with the line
 * and station records stored for the same order and station. It also adds device, account and
 * current-location data. transferToRTBusEtaDataReq emits one BusEva per line and puts a
 * BusEva.build(1) placeholder where no line record is stored. transferToRTBusEtaDataContrastReq
 * merges entries from every line into one BusEva that depends on a single chosen line's record.
 * Both functions query the repositories directly inside the call.
 */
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
import com.tencent.routebase.utils.DeviceUtil

import kotlin.jvm.JvmStatic

/**
 * @Description 这里提供一些与协议相关的工具类
 */
object ProtocolTool {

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
        // A fresh list is started for each line, so each BusEva carries only its own line's entries.
        var evaList: ArrayList<RTBusEtaDataReq.Eva> = ArrayList()
        // Each loop pass adds exactly one entry, so this list matches lineInfos in length and
        // order.
        val newBusEvaList: ArrayList<RTBusEtaDataReq.BusEva> = ArrayList()
        // An empty response returns before any repository query is made.
        if (data.lineInfos.isEmpty()) {
            return RTBusEtaDataReq.build(1)
        }
        // The station record is fetched once, and its cityId and cityName serve every line.
        val stationName = RTStationItemRepository.queryByStationId(orderId,stationId)
        for (busRsp in data.lineInfos) {
            evaList = ArrayList()

            // Looks up the stored record for this line by order, station and line id. It may be
            // null, and the checks below depend on that.
            val lineInfo = RTBusLineItemRepository.getLineInfo(
                orderId = orderId,
                stationId = stationId,
                lineId = busRsp.line_id
            )
            var busEva: RTBusEtaDataReq.BusEva? = null

            // A line with no realtime buses still gets one default Eva, so its rtBusEva list is
            // never empty.
            if (busRsp.realBusInfos.isEmpty()) {
                evaList.add(RTBusEtaDataReq.Eva.build())

            } else {
                busRsp.realBusInfos.forEach {
                    val lastStation = when {
                        // A blank arrival becomes -1. Any other value is parsed with toLong, which
                        // throws on non-numeric text.
                        it.arrival.isBlank() -> -1L
                        else -> it.arrival.toLong()
                    }
                    evaList.add(
                        RTBusEtaDataReq.Eva(
                            arrivalTime = if (isCheckIn) {
                                // Milliseconds are turned into seconds, e.g. 12_345_000 becomes
                                // 12_345. Outside check-in, both arrivalTime and ata are -1.
                                endTime / 1000
                            } else {
                                -1L
                            },
                            ata = if (isCheckIn) {
                                0L
                            } else {
                                -1L
                            },
                            busNumber = it.bus_id,
                            dataValidStatus = it.dataValidStatus.toIntOrNull() ?: 0,
                            eta = lastStation,
                            isFirst = 0,
                            logId = it.logid_s,
                        )
                    )
                }
            }

            // Upload data exists only when a line record is stored. Its times are reqTimeByTencent
            // divided down to seconds.
            val uploadTruthValueData: RTBusEtaDataReq.UploadTruthValueData? = if (lineInfo != null) {
                RTBusEtaDataReq.UploadTruthValueData(
                    cityId = stationName.cityId.toString(),
                    cityName = stationName.cityName,
                    newClass = 1,
                    devicePlatform = DeviceUtil().getDeviceInfo(ContextHolder.getAppContext()).phoneModel,
                    getInTime = lineInfo.reqTimeByTencent / 1000,
                    imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                    lnName = lineInfo.lineName,
                    lnUid = lineInfo.lineId,
                    stName = lineInfo.stationName,
                    stUid = lineInfo.stationId,
                    status = 0,
                    uploadTime = lineInfo.reqTimeByTencent / 1000,
                    userId = AccountInfo.getUserOpenId(),
                    userInfo = AccountInfo.getUserOpenId(),
                    userLat = EasyEarnLocationManager.getInstance().getCurrentLocation()?.latitude?.toString() ?: "0.0",
                    userLon = EasyEarnLocationManager.getInstance().getCurrentLocation()?.longitude?.toString() ?: "0.0",
                    userName = AccountInfo.getWechatName()
                )
            } else {
                null
            }

            // uploadTruthValueData is non-null exactly when lineInfo is, so the lineInfo!! below
            // cannot fail.
            busEva = if (uploadTruthValueData != null) {
                RTBusEtaDataReq.BusEva(
                    sourceType = 2,
                    reqUrl = busRsp.request_url,
                    lineDir = lineInfo!!.lineDir,
                    reqTime = lineInfo.reqTimeByTencent / 1000,
                    rtBusDetail = lineInfo.reqBusDetail,
                    busStatus = 1,
                    uploadTruthValueData = uploadTruthValueData,
                    rtBusEva = evaList
                )
            } else {
                null
            }

            if (busEva != null) {
                newBusEvaList.add(busEva)
            } else {
                // A placeholder stands in for a line with no stored record, which keeps one entry
                // per line.
                newBusEvaList.add(RTBusEtaDataReq.BusEva.build(1))
            }
        }
        // time is the current epoch time in milliseconds, sent as a string.
        return RTBusEtaDataReq(
            time = System.currentTimeMillis().toString(),
            userName = AccountInfo.getWechatName(),
            rtBusEvaList = newBusEvaList
        )
    }



    /**
     * 构造腾讯接口的RTEtaContrast请求
     */
    @JvmStatic
    fun transferToRTBusEtaDataContrastReq(data: RealTimeBusRsp, orderId: Long, stationId: String, endTime: Long, isCheckIn: Boolean): RTBusEtaDataContrastReq {
        // Entries are nullable here. Nulls are removed by filterNotNull when the BusEva is built.
        val info = ArrayList<RTBusEtaDataContrastReq.Info?>()
        val list = ArrayList<RTBusEtaDataContrastReq.BusEva>()

        if (data.lineInfos.isEmpty()) {
            return RTBusEtaDataContrastReq.build("", "")
        }


        //没有 source_type 为 1 的数据时取第一条线路
        val first = data.lineInfos.firstOrNull {
            it.source_type == 1
        } ?: data.lineInfos.first()

        // Every entry in this request, from every source, uses the line id and stored info of this
        // first source-type-1 line, or of the first line when none has source type 1.
        val lineId = first.line_id
        // A single lookup serves all sources, so every entry shares this line's direction, name
        // and detail.
        val lineInfo = RTBusLineItemRepository.getLineInfo(
            orderId = orderId,
            stationId = stationId,
            lineId = lineId
        )

        val stationName = RTStationItemRepository.queryByStationId(orderId,stationId)

        var busEva: RTBusEtaDataContrastReq.BusEva? = null

        data.lineInfos.forEach { busRsp ->

            if (busRsp.realBusInfos.isEmpty()) {
                // A source with no buses gets a placeholder Info built from the chosen lineId. It
                // is added whether or not lineInfo exists, but it only reaches the request when
                // lineInfo is non-null.
                info.add(RTBusEtaDataContrastReq.Info.build(busRsp.source_type, lineId, stationId))
                return@forEach
            }

            busRsp.realBusInfos.forEach {
                val lastStation = when {
                    // As above, a blank arrival gives -1 and non-numeric text makes toLong throw.
                    it.arrival.isBlank() -> -1L
                    else -> it.arrival.toLong()
                }
                info.add(
                    if (lineInfo != null) {
                        RTBusEtaDataContrastReq.Info(
                            arrivalTime = if (isCheckIn) {
                                // Unlike the Eta request, endTime is passed through unchanged,
                                // without dividing by 1000.
                                endTime
                            } else {
                                -1L
                            },
                            ata = if (isCheckIn) {
                                0L
                            } else {
                                -1L
                            },
                            autobusId = it.bus_id,
                            //车辆编号，与realtime接口返回的bus_id字段对应
                            bak = it.bak,
                            //车牌号
                            dataValidStatus = it.dataValidStatus.toIntOrNull() ?: 0,
                            eta = lastStation,
                            stopNum = it.station_left,
                            destStopuidS = busRsp.station_id,
                            distance = it.distance,
                            lineDir = lineInfo.lineDir,
                            lnName = lineInfo.lineName,
                            lnUid = lineInfo.lineId,
                            logId = it.logid_s,
                            reqUrl = busRsp.request_url,
                            rtBusDetail = lineInfo.reqBusDetail,
                            sourceType = busRsp.source_type,
                            uid = lineInfo.lineId
                        )
                    } else {
                        null
                    }
                )
            }
        }



        // The times here come from reqTimeByAmap and are used as stored, with no conversion to
        // seconds.
        busEva = if (lineInfo != null) {
            RTBusEtaDataContrastReq.BusEva(
                cityId = stationName.cityId.toString(),
                cityName = stationName.cityName,
                getInTime = lineInfo.reqTimeByAmap,
                imei = DeviceUtils.getDeviceIdNew(ContextHolder.getAppContext()),
                reqTime = lineInfo.reqTimeByAmap,
                stName = lineInfo.stationName,
                stUid = stationId,
                uploadTime = lineInfo.reqTimeByAmap,
                userLat = EasyEarnLocationManager.getInstance().getCurrentLocation()?.latitude?.toString() ?: "0.0",
                userLon = EasyEarnLocationManager.getInstance().getCurrentLocation()?.longitude?.toString() ?: "0.0",
                userName = AccountInfo.getWechatName(),
                infoList = info.filterNotNull()
            )
        } else {
            null
        }

        // The list holds at most one BusEva. When lineInfo is null, the request is still returned,
        // with an empty rtBusEvaList.
        if (busEva != null) {
            list.add(busEva)
        }

        return RTBusEtaDataContrastReq(
            time = System.currentTimeMillis().toString(),
            userName = AccountInfo.getWechatName(),
            rtBusEvaList = list
        )
    }
}

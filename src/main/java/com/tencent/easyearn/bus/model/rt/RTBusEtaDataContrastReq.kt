/*
 * Builds a request comparing real-time bus arrival data from two sources for one line and station.
 * The outer build makes two BusEva entries, and each wraps exactly one Info that carries the
 * source type and line id. BusEva also reads the device id and the current location when it is
 * built. Most numeric fields start as 0 and most strings as empty. The user open id is read
 * separately at all three levels.
 */
package com.tencent.easyearn.bus.model.rt

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.util.DeviceUtils

data class RTBusEtaDataContrastReq(
    val time: String,
    val userName: String,//	用户牛牛号
    val rtBusEvaList: List<BusEva>
) {
    companion object {
        // One entry per data source (1 and 2) for the same line and station
        fun build(lineid: String, stationid: String): RTBusEtaDataContrastReq {
            val t1: BusEva = BusEva.build(1, lineid, stationid)
            val t2: BusEva = BusEva.build(2, lineid, stationid)
            val list = ArrayList<BusEva>()
            list.add(t1)
            list.add(t2)

            // time is the current epoch milliseconds as a decimal string, not a formatted date;
            // userName repeats the open id that each BusEva and Info also hold.
            return RTBusEtaDataContrastReq(
                System.currentTimeMillis().toString(),
                AccountInfo.getUserOpenId(),
                list
            )
        }
    }


    /**
     * Station-level entry; infoList holds one element when built through build.
     */
    data class BusEva(
        val cityId: String,
        val cityName: String,
        val getInTime: Long,
        val imei: String,
        val reqTime: Long, //请求时间
        val stName: String, //站名
        val stUid: String, //站名uid
        val uploadTime: Long,
        val userLat: String, //纬度
        val userLon: String,//	经度
        val userName: String,//用户牛牛号
        val infoList: List<Info>
    ) {
        companion object {
            /**
             * stUid takes the station id while stName stays empty. If no current location exists,
             * latitude and longitude both fall back to "0.0", so a missing fix looks like the
             * point 0,0.
             */
            fun build(sourceType: Int, lineid: String, stationid: String): BusEva {
                return BusEva(
                    cityId = "", cityName = "", getInTime = 0, imei = DeviceUtils.getDeviceIdNew(
                        Constants.APP
                    ), reqTime = 0, stName = "",
                    stUid = stationid, uploadTime = 0,
                    userLat = EasyEarnLocationManager.getInstance().currentLocation?.latitude?.toString() ?: "0.0",
                    userLon = EasyEarnLocationManager.getInstance().currentLocation?.longitude?.toString() ?: "0.0",
                    userName = AccountInfo.getUserOpenId(),
                    infoList = listOf(Info.build(sourceType, lineid, stationid))
                )

            }
        }
    }


    /**
     * Line-level record; sourceType is the only field that differs between the two entries of one
     * request.
     */
    data class Info(
        val arrivalTime: Long,
        val ata: Long,
        val autobusId: String,
        val bak: String,
        val dataValidStatus: Int,
        val destStopuidS: String,
        val distance: String,
        val eta: Long,
        val lineDir: String,
        val lnName: String,
        val lnUid: String, //线路id

        val logId: String,
        val reqUrl: String,
        val rtBusDetail: String,
        val sourceType: Int, //数据来源
        val stopNum: String,
        val uid: String,//用户牛牛号
    ) {
        companion object {
            /**
             * Fields other than lnUid, sourceType and uid start as 0 or empty strings.
             */
            fun build(sourceType: Int, lineid: String, stationid: String): Info {

                return Info(
                    arrivalTime = 0,
                    ata = 0,
                    autobusId = "",
                    bak = "",
                    dataValidStatus = 0,
                    destStopuidS = "",
                    distance = "",
                    eta = 0,
                    lineDir = "",
                    lnName = "",
                    lnUid = lineid,
                    logId = "",
                    reqUrl = "",
                    rtBusDetail = "",
                    sourceType = sourceType,
                    stopNum = "",
                    uid = AccountInfo.getUserOpenId()
                )

            }
        }
    }
}

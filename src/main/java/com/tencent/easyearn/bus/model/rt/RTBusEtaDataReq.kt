/*
 * Builds the request body for a realtime bus ETA upload. RTBusEtaDataReq.build creates one BusEva,
 * and BusEva.build in turn creates one Eva and one UploadTruthValueData, so each request holds
 * exactly one entry at each level. Apart from sourceType, the values come from fixed defaults, the
 * system clock, the user's open id and the current location.
 */
package com.tencent.easyearn.bus.model.rt

import com.google.gson.annotations.SerializedName
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager

data class RTBusEtaDataReq(
    val time: String,
    val userName: String,
    val rtBusEvaList: List<BusEva>
) {
    companion object {
        /**
         * The top-level time is the current millisecond clock written as a decimal string, so a
         * reading of 1234 becomes "1234".
         */
        fun build(sourceType: Int): RTBusEtaDataReq {
            return RTBusEtaDataReq(
                System.currentTimeMillis().toString(),
                AccountInfo.getUserOpenId(),
                listOf(BusEva.build(sourceType))
            )
        }
    }

    data class BusEva(
        val busStatus: Int,
        val lineDir: String,
        val reqTime: Long,
        val reqUrl: String,
        val rtBusDetail: String,
        val sourceType: Int,
        val uploadTruthValueData: UploadTruthValueData,
        val rtBusEva: List<Eva>
    ) {
        companion object {
            /**
             * Only sourceType comes from the caller. busStatus is always 2, and reqTime is always
             * 0.
             */
            fun build(sourceType: Int): BusEva {
                return BusEva(
                    2,
                    "",
                    0,
                    "",
                    "",
                    sourceType,
                    UploadTruthValueData.build(),
                    listOf(Eva.build())
                )
            }
        }
    }

    data class Eva(
        val arrivalTime: Long,
        val ata: Long,
        val busNumber: String,
        val dataValidStatus: Int,
        val eta: Long,
        val isFirst: Int,
        val logId: String
    ) {
        companion object {
            fun build(): Eva {
                // arrivalTime and ata start at -1, while eta, dataValidStatus and isFirst start at
                // 0.
                return Eva(
                    -1,
                    -1,
                    "",
                    0,
                    0,
                    0,
                    ""
                )
            }
        }
    }

    data class UploadTruthValueData(
        val cityId: String,
        val cityName: String,
        @SerializedName("class") val newClass: Int,
        val devicePlatform: String,
        val getInTime: Long,
        val imei: String,
        val lnName: String,
        val lnUid: String,
        val stName: String,
        val stUid: String,
        val status: Int,
        val uploadTime: Long,
        val userId: String,
        val userInfo: String,
        val userLat: String,
        val userLon: String,
        val userName: String
    ) {
        companion object {
            fun build(): UploadTruthValueData {
                // uploadTime reads the clock separately from RTBusEtaDataReq.time, so the two
                // values can differ by a few milliseconds.
                val now = System.currentTimeMillis()
                return UploadTruthValueData(
                    "",
                    "",
                    1,
                    "",
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    now,
                    AccountInfo.getUserOpenId(),
                    AccountInfo.getUserOpenId(),
                    EasyEarnLocationManager.getInstance().currentLocation?.latitude?.toString() ?: "0.0",
                    EasyEarnLocationManager.getInstance().currentLocation?.longitude?.toString() ?: "0.0",
                    AccountInfo.getUserOpenId()
                )
            }
        }
    }
}

/*
 * Buffers location fixes in memory between a start and a stop notification, then writes them to a
 * per-order file and records that file in the location repository. notifyStartVideo sets the order
 * id, name and index and turns buffering on. While it is on, each updateLocation call appends one
 * text line. finishCollectWifiLocationData later reuses the same order id, name and index to build
 * the file path, insert or update the entity, append the buffered lines and empty the buffer.
 */
package com.tencent.easyearn.indoorlocation.util

import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.db.entity.LocationDataEntity
import com.tencent.easyearn.indoorlocation.db.repo.LocationDataRepository
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.internal.TencentExtraKeys

import java.io.File
import java.io.FileWriter
import java.io.IOException

import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates

object SubwayCollector {

    const val TAG = "SubwayCollector"


    @JvmStatic
    fun getCollectDataName(cloudFileName: String): String {
        // For cloudFileName "abc" this gives "location--abc.dat", which
        // finishCollectWifiLocationData appends to the order's directory and stores as data_name.
        return "location--$cloudFileName.dat"
    }


    /**
     * 最近一次定位回调的结果
     */
    private var tencentLocation: TencentLocation by Delegates.notNull()

    /**
     * These three fields are written only by notifyStartVideo and read by
     * finishCollectWifiLocationData; if finishing runs before any start, -1, null and 0 are used.
     */
    private var mIndex = -1;
    private var mName: String? = null
    private var mOrderId: Long = 0
    private var mIsStart = false

    //运行时 通过回调添加当前的数据
    private var collectFile: File by Delegates.notNull()
    /**
     * The lines stay here until finishCollectWifiLocationData writes them out and clears the list.
     */
    private val collectDatas: MutableList<String> = mutableListOf()

    /**
     *  通过定位接口回调 通知给数据收集
     */
    @JvmStatic
    fun updateLocation(location: TencentLocation) {
        // The latest fix is kept even when not started, but it is buffered only while mIsStart is
        // true.
        tencentLocation = location
        if (mIsStart) {
            collectDatas.add(getCollectInfo(tencentLocation))
        }
    }

    @JvmStatic
    fun notifyStartVideo(orderId: Long, name: String?, index: Int) {
        LogUtils.d(TAG, "notifyStartVideo")
        // Calling this again overwrites the identifiers without clearing the buffer, so lines not
        // yet written are filed under the new order, name and index.
        mIsStart = true
        mOrderId = orderId
        mName = name
        mIndex = index
    }

    @JvmStatic
    fun notifyStopVideo() {
        LogUtils.d(TAG, "notifyStopVideo")
        if (mIsStart) {
            // Stopping neither writes nor discards the buffer; the lines wait for
            // finishCollectWifiLocationData.
            mIsStart = false
        }
    }


    /**
     * Stop 停止记录 并将收集的数据保存到文件
     */
    @JvmStatic
    fun finishCollectWifiLocationData(cloudFileName: String) {
        LogUtils.d(TAG, "finishCollectWifiLocationData")
        val dataName: String = getCollectDataName(cloudFileName)
        // The path is plain string concatenation, so the directory string must end with a
        // separator for the file to land inside it.
        val filePath: String =
            IndoorLocationConstant.getCollectDataPath(mOrderId).toString() + dataName
        collectFile = File(filePath)
        if (!collectFile.exists()) {
            // This call sits outside the try below, so an IOException from createNewFile reaches
            // the caller and the buffer is not cleared.
            collectFile.createNewFile()
        }
        var locationDataEntity: LocationDataEntity? =
            LocationDataRepository.queryLocationData(mOrderId, mName, mIndex)
        // A new entity gets all identifying fields, while an existing one only has data_name and
        // url refreshed.
        if (locationDataEntity == null) {
            locationDataEntity = LocationDataEntity()
            locationDataEntity.orderId = mOrderId
            locationDataEntity.name = mName
            locationDataEntity.index = mIndex
            locationDataEntity.data_name = dataName
            locationDataEntity.url = filePath
        } else {
            locationDataEntity.data_name = dataName
            locationDataEntity.url = filePath
        }
        // The row is saved before the file is written, so it points at the file even if the write
        // then fails.
        LocationDataRepository.saveLocationDataEntity(locationDataEntity)
        try {
            // Append mode means finishing twice with the same cloud name adds the new lines after
            // the earlier ones.
            val fileWriter = FileWriter(collectFile, true)
            for (collectData in collectDatas) {
                fileWriter.write(collectData)
            }
            fileWriter.close()
        } catch (exception: IOException) {
            LogUtils.d(TAG, exception.stackTraceToString())
        }
        // This runs even after a caught IOException, so lines that were not written are lost.
        collectDatas.clear()
    }

    private fun getCollectInfo(tencentLocation: TencentLocation): String {
        // Each line holds a time string, the raw query and the JSON of LocationResult, joined by
        // "--" and ending in a newline.
        return DateUtils.getTimeStr(System.currentTimeMillis()) + "--" +
                TencentExtraKeys.getRawQuery(tencentLocation) + "--" + JsonUtil.objectToJson(
            LocationResult.build(
                tencentLocation
            )
        ) + "\n"
    }

    @JvmStatic
    fun startCollectWifiLocationData() {
    }

    /**
     * Holds the five fields under a single location property, and this wrapper is what
     * getCollectInfo serializes.
     */
    data class LocationResult(
        val location: SubwayLocation,
    ) {
        companion object {
            fun build(location: TencentLocation): LocationResult {
                return LocationResult(SubwayLocation.build(location))
            }
        }

        data class SubwayLocation(
            val latitude: Double,
            val longitude: Double,
            val altitude: Double,
            val accuracy: Float,
            val coordinateType: Int,
        ) {
            companion object {
                fun build(location: TencentLocation): SubwayLocation {
                    return SubwayLocation(
                        latitude = location.latitude,
                        longitude = location.longitude,
                        altitude = location.altitude,
                        accuracy = location.accuracy,
                        coordinateType = location.coordinateType
                    )
                }
            }
        }
    }
}

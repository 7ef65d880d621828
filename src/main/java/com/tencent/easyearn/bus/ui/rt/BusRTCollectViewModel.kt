/*
 * Backs the real-time bus station collection screen. init binds a task item and marks its station
 * record as collecting. checkDistance gates shooting on how far the device is from the station,
 * and the photo methods read and write picture records through the picture repository. Line
 * records are read as flows by state, and each state update is also pushed into a replayed shared
 * flow that observers collect.
 */
package com.tencent.easyearn.bus.ui.rt

import androidx.lifecycle.ViewModel

import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.data.PictureItem
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.data.RTStationItem
import com.tencent.easyearn.bus.persistence.repo.PictureItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTBusLineItemRepository
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.AppInfoUtil
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.map.geolocation.TencentLocation

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

import org.slf4j.LoggerFactory

import rx.Subscriber

/**
 * 公交实时质量采集viewModel
 */
class BusRTCollectViewModel : ViewModel() {
    companion object {
        const val TAG = "BusRTCollectViewModel"
    }

    private val logger = LoggerFactory.getLogger(BusRTCollectViewModel::class.java)

    var busDetailItem: BusDetailItem = BusDetailItem()
        // The JVM getter is renamed so that getBusDetailItem() below can be called from Kotlin.
        @JvmName("busDetailItemValue") get

    /**
     * The task item given to [init]; passed on when a line screen is opened from this station.
     */
    fun getBusDetailItem(): BusDetailItem = busDetailItem

    /**
     * Loaded once, on first access, from busDetailItem's orderId and stationId at that moment.
     * init must assign busDetailItem before anything reads this, and later reassignments do not
     * reload it.
     */
    val rtStationItem: RTStationItem by lazy {
        RTStationItemRepository.queryByStationId(
            busDetailItem.orderId, busDetailItem.stationId
        )
    }

    fun init(item: BusDetailItem) {
        this.busDetailItem = item
        // 0: not collected yet, 1: collecting
        if (rtStationItem.collectState == 0) {
            // Both the in-memory copy and the stored row become 1, so a repeated init sees 1 and
            // writes nothing.
            rtStationItem.collectState = 1
            RTStationItemRepository.updateCollectState(
                busDetailItem.orderId, busDetailItem.stationId, 1
            )
        }
    }

    fun checkDistance(showToast: Boolean): Boolean {
        // Test debug builds pass at once, without reading the location.
        if (AppInfoUtil.isTestDebug()) {
            return true
        }
        val location: TencentLocation = EasyEarnLocationManager.getInstance().currentLocation
        // Compares the station's coordinates with the current fix. A distance of 250 fails and 150
        // passes; exactly 200 passes, since only values above 200 are rejected.
        if (DistanceUtils.getDistance(
                rtStationItem.lon, rtStationItem.lat, location.getLongitude(), location.getLatitude()
            ) > 200
        ) {
            if (showToast) {
                ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置200米内开始拍摄")
            }
            return false
        }
        return true
    }

    fun getPhotoNum(orderId: Long, stationId: String): Int {
        // A stationId that is not a number is queried as 0, and a null result counts as 0 photos.
        val photoList =
            PictureItemRepository.instance().queryByOrderIdIndexSync(orderId, stationId.toLongOrNull() ?: 0)
        return photoList?.size ?: 0
    }

    fun savePhoto(photoList: List<PictureItem>) {
        // Insert results are only logged, so callers get no success or error signal.
        PictureItemRepository.instance().batchInsert(photoList)
            .subscribe(object : Subscriber<Boolean>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    logger.debug("onError:" + e)
                }

                override fun onNext(success: Boolean) {
                    logger.debug("onNext:" + success)
                }
            })
    }

    fun deletePhoto(photoItem: PictureItem) {
        PictureItemRepository.instance().deleteByPicId(photoItem.pid)
    }

    fun queryPhotoList(
        orderId: Long,
        stationId: Long,
        type: Int
    ): List<PictureItem> {
        val photoList =
            PictureItemRepository.instance()
                .queryByOrderIdIndexTypeSync(orderId, stationId.toLong(), type)
        return photoList
    }

    fun queryLineDataByState(state: Int): Flow<List<RTBusLineItem>> {
        return RTBusLineItemRepository.queryByStationIdAndState(
            busDetailItem.orderId, busDetailItem.stationId, state
        )
    }

    /**
     * Each new collector receives the latest result. With DROP_OLDEST and no extra buffer, emit
     * never suspends, and a newer result replaces an older one.
     */
    private val lineDataChangeFlow =
        MutableSharedFlow<Boolean>(
            replay = 1,
            extraBufferCapacity = 0,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val asLineDataChangeFlow = lineDataChangeFlow.asSharedFlow()

    /**
     * Cold flow: the repository update runs only when the result is collected, once per
     * collection. The shared flow receives the result before the caller does.
     */
    fun updateBusLineState(busLineItem: RTBusLineItem, state: Int) = flow {
        val ret = RTBusLineItemRepository.updateBusLineState(busLineItem, state)
        lineDataChangeFlow.emit(ret)
        emit(ret)
    }

}

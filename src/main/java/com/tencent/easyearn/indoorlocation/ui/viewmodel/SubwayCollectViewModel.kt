/*
 * Holds the current order's detail item and wraps the collect, entrance-exit, subway-line and
 * picture repositories for the subway collection pages. Write methods save through a repository
 * and then push the new state into a shared flow that keeps only its latest value, so late
 * collectors still get the current data. Photo checks return cold flows that query when collected.
 * checkDistance decides whether shooting may start, based on how far the device is from the task
 * position.
 */
package com.tencent.easyearn.indoorlocation.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity
import com.tencent.easyearn.indoorlocation.db.entity.PictureEntity
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.db.repo.CollectRepository
import com.tencent.easyearn.indoorlocation.db.repo.EntranceExitRepository
import com.tencent.easyearn.indoorlocation.db.repo.PictureRepository
import com.tencent.easyearn.indoorlocation.db.repo.SubwayLineRepository
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

class SubwayCollectViewModel : ViewModel() {

    val TAG: String = "SubwayCollectViewModel"
    // 一些基础属性
    var detailItem: IndoorLocationDetailItem = IndoorLocationDetailItem()
    /**
     * Until this is called, detailItem is a default-constructed item, not the task being
     * collected.
     */
    fun init(item: IndoorLocationDetailItem) {
        detailItem = item
    }

    //collect采集状态
    private val collectChangeFlow = MutableSharedFlow<CollectEntity>(
        replay = 1, //新的订阅者可以取回flow中的最新值
        onBufferOverflow = BufferOverflow.DROP_OLDEST  //只保留最新的值
    )
    /**
     * With a replay of one and DROP_OLDEST, every tryEmit on these flows succeeds without
     * suspending, so the emit results are not checked.
     */
    val asCollectChangeFlow = collectChangeFlow.asSharedFlow()

    fun refreshCollectData(orderId: Long) {
        // The repository query runs on the calling thread before the emit.
        collectChangeFlow.tryEmit(CollectRepository.queryCollectEntity(orderId))
    }

    fun queryCollectEntity(orderId: Long): CollectEntity {
        return CollectRepository.queryCollectEntity(orderId)
    }

    fun saveCollectEntity(collectEntity: CollectEntity) {
        CollectRepository.saveOrUpdate(collectEntity)
        // Emits the same object that was passed in rather than reading it back from the
        // repository, unlike the entrance-exit writes, which query again.
        collectChangeFlow.tryEmit(collectEntity)
    }


    //进出口列表状态监听
    private val entranceExitChangeFlow = MutableSharedFlow<List<EntranceExitEntity>>(
        replay = 1, //新的订阅者可以取回flow中的最新值
        onBufferOverflow = BufferOverflow.DROP_OLDEST  //只保留最新的值
    )
    val asEntranceExitChangeFlow = entranceExitChangeFlow.asSharedFlow()

    fun refreshEntranceExitData(orderId: Long) {
        entranceExitChangeFlow.tryEmit(EntranceExitRepository.queryEntranceExitEntityList(orderId))
    }

    /**
     * Linear scan with exact, case-sensitive equality; an order with no entrances or exits returns
     * false.
     */
    fun isSameEntranceExitName(newName: String, orderId: Long): Boolean {
        var list = EntranceExitRepository.queryEntranceExitEntityList(orderId)
        list.forEach {
            if (it.name == newName) {
                return true
            }
        }
        return false
    }

    fun queryEntranceExitEntityList(orderId: Long): List<EntranceExitEntity> {
        return EntranceExitRepository.queryEntranceExitEntityList(orderId)
    }

    fun queryEntranceExitEntity(name: String?, orderId: Long): EntranceExitEntity {
        return EntranceExitRepository.queryEntranceExitEntity(name, orderId)
    }

    fun addEntranceExitEntity(name: String, orderId: Long, buildId: String, isNew: Boolean) {
        EntranceExitRepository.addEntranceExitEntity(name, orderId, buildId, isNew)
        // The whole list is queried again after the add, so collectors always receive the complete
        // list rather than the single new entry.
        entranceExitChangeFlow.tryEmit(
            EntranceExitRepository.queryEntranceExitEntityList(orderId)
        )
    }

    fun saveEntranceExitEntity(entranceExitEntity: EntranceExitEntity) {
        EntranceExitRepository.saveOrUpdate(entranceExitEntity)
        // The list emitted is chosen by the saved entity's own orderId.
        entranceExitChangeFlow.tryEmit(
            EntranceExitRepository.queryEntranceExitEntityList(entranceExitEntity.orderId)
        )
    }

    fun deleteEntranceExitEntity(name: String, orderId: Long) {
        EntranceExitRepository.deleteEntranceExitEntity(name, orderId)
        entranceExitChangeFlow.tryEmit(EntranceExitRepository.queryEntranceExitEntityList(orderId))
    }

    //地铁线状态监听
    private val subwayLineChangeFlow = MutableSharedFlow<List<SubwayLineEntity>>(
        replay = 1, //新的订阅者可以取回flow中的最新值
        onBufferOverflow = BufferOverflow.DROP_OLDEST  //只保留最新的值
    )
    /**
     * Within this class, only saveSubwayLineEntity emits here, so collectors see nothing until the
     * first line is saved.
     */
    val asSubwayLineChangeFlow = subwayLineChangeFlow.asSharedFlow()

    fun querySubwayLineEntityList(orderId: Long): List<SubwayLineEntity> {
        return SubwayLineRepository.querySubwayEntityList(orderId)
    }

    fun querySubwayLineEntity(name: String?, orderId: Long): SubwayLineEntity {
        return SubwayLineRepository.querySubwayLineEntity(name, orderId)
    }

    fun saveSubwayLineEntity(subwayLineEntity: SubwayLineEntity) {
        SubwayLineRepository.saveOrUpdate(subwayLineEntity)
        subwayLineChangeFlow.tryEmit(SubwayLineRepository.querySubwayEntityList(
            subwayLineEntity.orderId
        ))
    }

    //照片逻辑
    fun queryPhotoListByOrderIdAndType(orderId: Long, type: Int): List<PictureEntity> {
        return PictureRepository.queryPhotoListByOrderIdAndType(orderId, type)
    }

    fun queryPhotoListByOrderIdSubIdAndType(
        orderId: Long,
        subId: Long,
        type: Int
    ): List<PictureEntity> {
        return PictureRepository.queryPhotoListBySubId(orderId, subId, type)
    }

    // 照片类型1和类型2都至少有一张时才算足够
    suspend fun checkPhotoEnoughInBasicPage(orderId: Long) : Flow<Boolean> {
        // The two queries run each time the flow is collected, not when this function is called.
        return flow {
            val typeOnePhotos = PictureRepository.queryPhotoListByOrderIdAndType(orderId, 1)
            val typeTwoPhotos = PictureRepository.queryPhotoListByOrderIdAndType(orderId, 2)
            // For example, three type-1 photos and no type-2 photos emit false.
            if(typeOnePhotos.isEmpty() || typeTwoPhotos.isEmpty()) {
                emit(false)
            } else {
                emit(true)
            }
        }
    }

    suspend fun getPhotoNumberByOrderIdSubIdAndName(orderId: Long, subId: Long, type: Int): Flow<Int> {
        return flow {
            // Emits the count once and completes; collect again to get a fresh number.
            emit(PictureRepository.queryPhotoListBySubId(orderId, subId, type).size)
        }
    }

    suspend fun getPhotoNumberByOrderIdAndName(orderId: Long, type: Int): Flow<Int> {
        return flow {
            emit(PictureRepository.queryPhotoListByOrderIdAndType(orderId, type).size)
        }
    }

    /**
     * Photo writes push nothing to any flow, so pages must call the count or check methods again
     * to see the change.
     */
    fun savePhotoList(photoList: List<PictureEntity>) {
        PictureRepository.savePhotoList(photoList)
    }

    fun deletePhoto(picId: Long) {
        PictureRepository.deletePhoto(picId)
    }

    //校验
    fun checkDistance(item: IndoorLocationDetailItem): Boolean {
        // When the no-check switch is on, the distance test and its toast are skipped entirely.
        if (IndoorLocationConstant.isNoCheck()) return true
        val location = EasyEarnLocationManager.getInstance().currentLocation
        // Only a distance strictly greater than 200.0 fails, so exactly 200.0 still passes.
        if (DistanceUtils.getDistance(
                item.pos.longitude,
                item.pos.latitude,
                location.longitude,
                location.latitude
            ) > 200.0
        ) {
            // The user is told why shooting is refused before false is returned.
            ToastUtil.toastStr("\u8ddd\u79bb\u8fc7\u8fdc\u65e0\u6cd5\u62cd\u6444\uff0c\u8bf7\u8d70\u5230\u4efb\u52a1\u4f4d\u7f6e200\u7c73\u5185\u5f00\u59cb\u62cd\u6444")
            return false
        }
        return true
    }
}

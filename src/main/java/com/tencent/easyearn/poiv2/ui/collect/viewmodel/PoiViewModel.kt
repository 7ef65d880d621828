/*
 * Holds the state behind one POI collection screen. It saves the task's collected data to the
 * local task store, checks how far the user stands from the task position before a shot, asks the
 * server whether the user is new and submits a finished task. Results reach the screen through
 * shared flows with a replay of one, and the commit result also goes through LiveData, so a
 * collector that starts late still gets the latest outcome. A confirmation in the position dialog
 * is kept for the life of the view model. Two top-level suspend functions wrap the position and
 * address dialogs so callers can await the user's button choice.
 */
package com.tencent.easyearn.poiv2.ui.collect.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.poibasev2.config.PoiConstants
import com.tencent.easyearn.poibasev2.controller.track.PoiTracker
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.ui.collect.AddressCheckDialog
import com.tencent.easyearn.poiv2.ui.widget.PoiPosCheckDialog
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator
import com.tencent.easyearn.poiv2.ui.collect.repository.PoiRemoteRepository
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PoiViewModel : AndroidViewModel(Constants.APP) {
    private val isCommitLiveData = MutableLiveData<Int?>()
    private val isContiueFindData = MutableLiveData<Boolean>()
    /**
     * Replay of one with drop-oldest overflow means tryEmit never fails here. Each save result
     * replaces the last one, and a new collector first receives the most recent result.
     */
    val poiLocalChangeFlow = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val asPoiLocalChangeFlow = poiLocalChangeFlow.asSharedFlow()

    /**
     * Carries the commit result: the server code from onNext, or -1 after an error.
     */
    private val commitFlow = MutableSharedFlow<Int?>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val asCommitFlow = commitFlow.asSharedFlow()

    /**
     * Exposes the same MutableLiveData as the private field, so the screen can also write to it.
     */
    val contiueFindData: MutableLiveData<Boolean>
        get() {
            return isContiueFindData
        }

    val commitLiveData: MutableLiveData<Int?>
        get() = isCommitLiveData


    fun updateLocalInfoDTO(poiDTO: PoiCollectInfoDTO) {
        PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiDTO)
    }

    /**
     * Cold flow: the save runs only when the flow is collected, once per collection, and emits
     * whatever the store returns.
     */
    fun updateLocalInfoDTOWithFlow(poiDTO: PoiCollectInfoDTO): Flow<Long> = flow {
        emit(PoiTaskDAL.saveOrUpdatePoiCollectionDTO(poiDTO))
    }

    fun savePoiLocalData(poiDTO: PoiCollectInfoDTO, isShowToast: Boolean = false) {
        GlobalScope.launch {
            val da = updateLocalInfoDTOWithFlow(poiDTO)
                .flowOn(Dispatchers.IO)
                .flowOn(Dispatchers.Main)
            // The flow emits once, so collectLatest only ever handles a single value.
            da.collectLatest {
                // A return of -1 is taken as a failed save. Any other value counts as success and
                // emits true.
                if (it == -1L) {
                    if (isShowToast) {
                        ToastUtil.toastStr("保存失败，请重试")
                    }
                    poiLocalChangeFlow.tryEmit(false)
                    logger.debug("save data failed")
                } else {
                    if (isShowToast) {
                        ToastUtil.toastStr("保存成功")
                    }
                    poiLocalChangeFlow.tryEmit(true)
                    logger.debug("save data success")
                }
            }
        }
    }

    /**
     * Set once the user confirms the position in the position check dialog; later checks then
     * take the position as it is.
     */
    private var isPosConfirmed = false

    /**
     * Reads the stored DTO for the task synchronously on the caller's thread.
     */
    fun getPoiDataDTO(taskId: String): PoiCollectInfoDTO {
        return PoiTaskDAL.getByTaskId(taskId)
    }

    /**
     * Passes when the current location lies within 200 metres of the task's vector position, and
     * always passes when checking is switched off. For example, 200 exactly passes, while 200.1
     * fails with a toast.
     */
    fun checkDistance(poiItem: PoiDetailItem): Boolean {
        if (PoiConstants.isNoCheck()) {
            return true
        }
        // The location is read each time the method runs, not cached by the view model.
        val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
        val distance = DistanceUtils.getDistance(
            poiItem.vectorPos.longitude,
            poiItem.vectorPos.latitude,
            currentLocation.longitude,
            currentLocation.latitude
        )
        if (distance > 200) {
            ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置200米内开始拍摄")
            return false
        }
        return true
    }

    /**
     * Same check as checkDistance but with a 500 metre limit. For example, 480 metres passes here
     * but fails checkDistance.
     */
    fun checkHighwayDistance(poiItem: PoiDetailItem): Boolean {
        if (PoiConstants.isNoCheck()) {
            return true
        }
        val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
        val distance = DistanceUtils.getDistance(
            poiItem.vectorPos.longitude,
            poiItem.vectorPos.latitude,
            currentLocation.longitude,
            currentLocation.latitude
        )
        if (distance > 500) {
            ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置500米内开始拍摄")
            return false
        }
        return true
    }

    /**
     * 校验当前的POI位置与任务位置距离
     *
     * @param poiItem
     */
    fun checkPosDistance(poiItem: PoiDetailItem, activity: FragmentActivity): Boolean {
        if (PoiConstants.isNoCheck()) {
            return true
        }
        val distance = getDistance(poiItem)
        logger.debug("the distance is: $distance")
        // Distances of 200 and 0 to 30 metres pass; 31 to 199 opens the position check dialog and
        // blocks until the user has confirmed the position there; over 200 blocks with a toast. A
        // fraction such as 30.5 truncates to 30 in getDistance and passes.
        if (31 <= distance && distance < 200 && !isPosConfirmed) {
            // The dialog is shown from a coroutine, so this method returns false at once; once
            // the user confirms, the next shot passes.
            viewModelScope.launch {
                val lng = LatLng(poiItem.vectorPos.latitude, poiItem.vectorPos.longitude)
                // The tracker report is sent each time the dialog opens, before the user answers.
                PoiTracker.TaskCollection.reportPosDistanceDialog(poiItem.orderId.toString())
                // Keeps the dialog result. True after the first button makes later checks skip the
                // dialog; false after the second button lets the dialog show again on the next
                // check.
                isPosConfirmed = showPosCheckDialog(activity, lng)
            }
            return false
        } else if (distance > 200) {
            ToastUtil.toastStr("距离过远无法拍摄，请走到任务位置200米内开始拍摄")
            return false
        }

        return true
    }

    /**
     * Truncates toward zero, so 30.9 metres becomes 30 and 199.9 becomes 199.
     */
    fun getDistance(poiItem: PoiDetailItem): Int {
        val currentLocation = EasyEarnLocationManager.getInstance().currentLocation
        return DistanceUtils.getDistance(
            poiItem.vectorPos.longitude,
            poiItem.vectorPos.latitude,
            currentLocation.longitude,
            currentLocation.latitude
        ).toInt()
    }

    /**
     * Cold flow: each collection makes a fresh server request and emits true only when the
     * response's data equals NEW_USER.
     */
    fun checkIsNewUser(): Flow<Boolean> = flow {
        val data = PoiRemoteRepository.checkIsNewUser()
        logger.debug("check new user is: ${JsonUtil.objectToJson(data)}")
        emit(data.data == NEW_USER)
    }

    /**
     * Sends the completion request on the IO scheduler and delivers the result on the main thread,
     * where setting LiveData.value is allowed.
     */
    fun commitPoiCollect(poiItem: PoiDetailItem) {
        val poiTaskOperator =
            PoiTaskOperator(poiItem.pid, poiItem.sourceId, poiItem.orderId)
        poiTaskOperator.complete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Any>() {
                override fun onCompleted() {}
                // On any failure the LiveData is cleared to null and the flow gets -1, so
                // observers of either channel see the failure.
                override fun onError(e: Throwable) {
                    FeedBack.report(e, Module.POI, "completeRegion")
                    commitLiveData.value = null
                    commitFlow.tryEmit(-1)
                }

                override fun onNext(o: Any) {
                    // The emitted item is cast to Number, narrowed to Int and passed to the
                    // overload below.
                    onNext((o as Number).toInt())
                }

                // Writes the same code to both channels so LiveData and flow observers agree.
                fun onNext(code: Int) {
                    commitLiveData.value = code
                    commitFlow.tryEmit(code)
                }
            })
    }


    companion object {
        const val NEW_USER: String = "0"
        const val POI_ITEM: String = "poi_item_info"
    }

    val logger: Logger = LoggerFactory.getLogger(PoiViewModel::class.java)
}


/**
 * 距离检查弹窗挂起调用
 */
suspend fun showPosCheckDialog(activity: FragmentActivity, targetLatLng: LatLng): Boolean {
    // suspendCoroutine suspends the caller until a button click resumes it: the first listener
    // resumes with true, the second with false.
    return suspendCoroutine {
        val dialog = PoiPosCheckDialog(activity, targetLatLng)
        dialog.setBtnClickListener(
            View.OnClickListener { _: View? ->
                it.resume(true)
                // The result is handed back before the dialog is dismissed.
                dialog.dismiss()
            },
            View.OnClickListener { _: View? ->
                it.resume(false)
                dialog.dismiss()
            })
        dialog.show()
    }
}

/**
 * 地址与电话检查弹窗挂起调用
 */
suspend fun showAddressCheckDialog(activity: FragmentActivity, address: String = "", phone: String = ""): Boolean {
    // Same pattern as showPosCheckDialog, with the address and phone shown in the dialog; both
    // default to empty.
    return suspendCoroutine {
        val dialog = AddressCheckDialog(
            activity,
            address,
            phone
        )
        dialog.setBtnClickListener(
            View.OnClickListener { _: View? ->
                it.resume(true)
                dialog.dismiss()
            },
            View.OnClickListener { _: View? ->
                it.resume(false)
                dialog.dismiss()
            })
        dialog.show()
    }
}

/*
 * Persists POI collection data through GuidePoiRepository on viewModelScope and checks whether the
 * device is close enough to a task point to shoot. Also converts between GuidePhotoEntity and the
 * camera module's PictureBean in both directions.
 */
package com.tencent.easyearn.guidepoint.ui.poi

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import kotlinx.coroutines.launch
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.guidepoint.db.data.GuidePhotoEntity

class GPPoiViewModel : ViewModel() {
    val posType: MutableLiveData<Int> = MutableLiveData()
    /**
     * The save runs asynchronously; a success toast appears only when isShowToast is true, while a
     * failure always shows a toast with the exception message.
     */
    fun savePoiLocalData(collectInfo: GuidePoiEntity, isShowToast : Boolean = false) {
        viewModelScope.launch {
            try {
                GuidePoiRepository.updateCollectInfo(collectInfo)
                if (isShowToast) {
                    ToastUtil.toastStr("保存成功")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.toastStr("保存失败：${e.message}")
            }
        }
    }

    /**
     * 判断拍摄距离范围
     */
    fun checkDistance(notExist: Boolean,lat: Double, lng: Double): Boolean {
        // The allowed range is 30 when notExist is true and 100 otherwise, in meters as the toast
        // states. For example, 45 m away passes with notExist false but fails with notExist true.
        val cameraShootRange = if(notExist){
            30
        }else{
            100
        }
        val location = EasyEarnLocationManager.getInstance().currentLocation
        // DistanceUtils.getDistance takes longitude before latitude for both points.
        val distance = DistanceUtils.getDistance(lng, lat, location.longitude, location.latitude)
        if (distance > cameraShootRange) {
            ToastUtil.toastStr("距离过远，无法拍摄\n请到任务位置${cameraShootRange}米范围内")
            return false
        }
        return true
    }

}


fun GuidePhotoEntity.toPicBean(): PictureBean {
    // The bean is marked unencrypted, and the numeric photo id becomes its string id.
    return PictureBean.Builder()
        .encrypted(false)
        .localUrl(url)
        .picLat(lat)
        .picLng(lng)
        .setAccuracy(accuracy)
        .pictrueId(id.toString())
        .timeStamp(time)
        .startSystemTime(startTime)
        .endSystemTime(endTime)
        .build()
}

fun PictureBean.toPhoto(poiId: String, source: String): GuidePhotoEntity {
    // The id is always 0L here; pid is turned into a string and direction becomes
    // cameraAzimuthAngle.
    return GuidePhotoEntity(
        id = 0L,
        orderId = this.orderId,
        pid = this.pid.toString(),
        poiId = poiId,
        source = source,
        url = this.localUrl,
        image = this.cloudFileName,
        type = this.type,
        time = this.timestamp,
        startTime = this.startSystemTime,
        endTime = this.endSystemTime,
        lat = this.picLat,
        lng = this.picLng,
        accuracy = this.accuracy,
        cameraAzimuthAngle = this.direction
    )
}

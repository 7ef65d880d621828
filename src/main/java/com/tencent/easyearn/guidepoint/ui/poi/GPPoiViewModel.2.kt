package com.tencent.easyearn.guidepoint.ui.poi

import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.guidepoint.db.data.GuidePhotoEntity

/**
 * Always marks the picture as not encrypted; orientation, orderId and cloud file name are not
 * carried over.
 */
fun GuidePhotoEntity.toPicBean(): PictureBean {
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

/**
 * id is always 0L, so the entity carries no identity from the PictureBean; toPicBean writes the
 * entity id into pictrueId, so a round trip does not keep it.
 */
fun PictureBean.toPhoto(poiId: String, source: String): GuidePhotoEntity {
    return GuidePhotoEntity(
        id = 0L,
        orderId = this.orderId,
        perTaskId = this.pid.toString(),
        planId = poiId,
        source = source,
        url = this.localUrl,
        cloudUrl = this.cloudFileName,
        orientation = this.type,
        time = this.timestamp,
        startTime = this.startSystemTime,
        endTime = this.endSystemTime,
        lat = this.picLat,
        lng = this.picLng,
        accuracy = this.accuracy,
        captureAngle = this.direction
    )
}

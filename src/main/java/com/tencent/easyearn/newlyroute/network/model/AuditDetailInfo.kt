package com.tencent.easyearn.newlyroute.network.model

import android.util.Log

/**
 * 质检的详情（是否违规（按track和单个的图片来讲））
 *
 */
class AuditDetailInfo(
        val errorImage: List<ErrorImageInfo>,
        val errorTrack: List<ErrorTrackInfo>
) {
    var map = HashMap<String, ErrorImageInfo>()

    /**
     * Builds the id lookup from errorImage once, on first call; later calls reuse it. Duplicate
     * imageIds keep the last entry.
     */
    fun getErrorInfo(imageId: String): ErrorImageInfo? {
        // map can still be null when the object was created without running the constructor
        if (map == null) {
            map = HashMap()
            errorImage.forEach {
                map[it.imageId] = it
            }
        }
        Log.d("GroupPictureActivity", "getErrorInfo: ${map == null}")
        return map[imageId]

    }
}

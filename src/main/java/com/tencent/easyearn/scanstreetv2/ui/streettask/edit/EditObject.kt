/*
 * Decides whether a set of pictures may be removed from a collection path, using point distances
 * from DistanceUtils and the point_to_point limit in StreetLimitConfig. preDelete is the entry
 * point: it sums the path length with getAllDistance and then walks the deletions one by one over
 * a working copy. formatDate and isPicTakeDisValid are standalone helpers for date parsing and gap
 * checks.
 */
package com.tencent.easyearn.scanstreetv2.ui.streettask.edit

import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.DistanceUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.scanstreetv2.StreetLimitConfig
import com.tencent.easyearn.scanstreetv2.entity.streettask.StreetTaskCollectPicDTO
import java.text.ParseException
import java.util.Date

object EditObject {

    /**
     * Returns false when either list is empty. Otherwise the pictures left after removal (matched
     * with equals) must number more than 2 plus a tenth of the whole path length, e.g. a path of
     * 300 needs at least 33 left, and never fewer than 5.
     */
    @JvmStatic
    fun preDelete(dataList: List<StreetTaskCollectPicDTO>,
                  deleteList: List<StreetTaskCollectPicDTO>): Boolean {
        if (dataList.isEmpty() || deleteList.isEmpty()) {
            return false
        }
        // 进行删除操作
        val leftList = dataList.filter { !deleteList.contains(it) }.toList()
        val clonedList = dataList.filter { !deleteList.contains(it) }.toList()
        val allDistance = getAllDistance(dataList)
        LogUtils.d("PictureGridEditFragment", "the all distance is: $allDistance")
        if (clonedList.size - 2 <= allDistance / 10) {
            return false
        }
        // 删除后最少保留5张照片
        if (clonedList.size < 5) {
            return false
        }
        // 遍历所要删除的集合,并保证删除任意一个都能保证采集路径在业务要求的范围内
        val cloneList = ArrayList<StreetTaskCollectPicDTO>()
        cloneList.addAll(dataList)
        deleteList.forEach {
            val indexA = cloneList.indexOf(it)
            // Pictures that are first, last or not found in the copy are neither checked nor
            // removed from it.
            if (indexA > 0 && indexA + 1 < cloneList.size) {
                val itemA = cloneList[indexA - 1]
                val itemB = cloneList[indexA + 1]
                LogUtils.d("distance", JsonUtil.objectToJson(itemA).toString())
                LogUtils.d("distance", JsonUtil.objectToJson(itemB).toString())
                val distance = DistanceUtils.getDistance(itemA.longitude, itemA.latitude,
                        itemB.longitude, itemB.latitude)
                LogUtils.d("distance", "the distance is: $distance")
                // Rejected when the gap the deletion would open between its two neighbours exceeds
                // point_to_point.
                if (distance > StreetLimitConfig.getConfigInfo().point_to_point) {
                    LogUtils.e("distance", "delete error,the distance is: $distance  and the threshold is: $allDistance")
                    return false
                }
                cloneList.removeAt(indexA)
            }
        }
        return true
    }


    /**
     * Sum of the distances between each pair of adjacent pictures in list order; 0 for lists of
     * fewer than two.
     */
    private fun getAllDistance(dataList: List<StreetTaskCollectPicDTO>): Double {
        var distance = 0.0
        dataList.forEachIndexed { index, _ ->
            if (index < dataList.size - 1) {
                distance += DistanceUtils.getDistance(dataList[index].longitude,
                        dataList[index].latitude, dataList[index + 1].longitude
                        , dataList[index + 1].latitude)
            }
        }
        return distance
    }


    /**
     * Parses the yyyy/MM/dd HH:mm:ss form and falls back to the current time when parsing fails.
     */
    private fun formatDate(target: String): Date {
        val format = DateUtils.getFormatter("yyyy/MM/dd HH:mm:ss")
        return try {
            format.parse(target)
        } catch (e: ParseException) {
            Date()
        }
    }

    /**
     * Walks adjacent pairs in order and returns false at the first gap above point_to_point; an
     * empty or single-picture list passes.
     */
    private fun isPicTakeDisValid(leftList: List<StreetTaskCollectPicDTO>): Boolean {
        LogUtils.e("PictureGridEditFragment", "the left size is: ${leftList.size}")
        leftList.forEachIndexed { index, _ ->
            // 若非第一张,则需要比较与前一张照片之间的距离
            if (index > 0) {
                val current = leftList[index]
                val previous = leftList[index - 1]
                val distance = DistanceUtils.getDistance(current.longitude, current.latitude,
                        previous.longitude, previous.latitude)
                LogUtils.e("PictureGridEditFragment", "the distance is: ${current.longitude} : ${current.latitude} ---  ${previous.longitude}:${previous.latitude}")
                LogUtils.e("PictureGridEditFragment", "the distance is: $distance")
                val threshold = StreetLimitConfig.getConfigInfo().point_to_point
                if (distance > threshold) {
                    LogUtils.e("PictureGridEditFragment", "delete error,the distance is: $distance  and the threshold is: $threshold")
                    return false
                }
            }
        }
        return true
    }
}

/*
 * Keeps the current guide point detail item and audit data in process-wide fields, and stores a
 * detail item as point, line and site rows or deletes an order's rows and local directory. Every
 * repository write runs in its own Dispatchers.IO coroutine, so callers return before the data is
 * stored and the three saves run in no fixed order.
 */
package com.tencent.easyearn.guidepoint.bean

import com.tencent.easyearn.common.util.FileUtil
import com.tencent.easyearn.guidepoint.GPConstant
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity
import com.tencent.easyearn.guidepoint.db.repo.GuideLineRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePoiRepository
import com.tencent.easyearn.guidepoint.db.repo.GuidePointRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GPDataManager {

    @JvmStatic
    private var detailItem: GuidePointDetailItem = GuidePointDetailItem()

    /**
     * Holds, for each sample source, the last line number that getLineName gave out.
     */
    private val indexMap = mutableMapOf<String, Int>()

    @JvmStatic
    fun packageDetailItem(item: GuidePointDetailItem) {
        detailItem = item
    }

    @JvmStatic
    fun getDetailItem(): GuidePointDetailItem {
        return detailItem
    }

    @JvmStatic
    private lateinit var auditData: GPAuditData

    @JvmStatic
    fun packageAuditData(data: GPAuditData) {
        auditData = data
    }

    @JvmStatic
    fun getAuditData(): GPAuditData {
        return auditData
    }

    fun cleanDBData(orderId: Long) {
        // The deletes run in sequence inside one IO coroutine: points, then lines, then sites,
        // then the order's local data directory. The method itself returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            // 删除导航点数据
            GuidePointRepository.delete(orderId)
            // 删除导航线数据
            GuideLineRepository.delete(orderId)
            // 删除导航点现场数据
            GuidePoiRepository.delete(orderId)
            // 删除本地数据目录
            FileUtil.deleteRecursively(GPConstant.getLocalDataDir(orderId.toString()))
        }
    }

    /**
     * 保存导航点详情数据到本地数据库中
     */
    fun saveDetailItemToDB(item: GuidePointDetailItem) {
        saveGuidePointEntity(item)
        saveGuideLineEntity(item)
        saveGuidePoiEntity(item)
    }

    private fun saveGuidePointEntity(detailItem: GuidePointDetailItem) {
        // Fields are read on the calling thread before the coroutine starts, and pid is stored as
        // a string.
        val guidePointEntity = GuidePointEntity(
            detailItem.orderId,
            detailItem.sourceId,
            detailItem.pid.toString(),
            detailItem.vectorPos.latitude,
            detailItem.vectorPos.longitude,
            detailItem.name,
            detailItem.type,
            detailItem.subType,
            detailItem.poiRange,
            detailItem.poiId,
            detailItem.tag,
            detailItem.gpTaskId,
            0
        )
        CoroutineScope(Dispatchers.IO).launch {
            GuidePointRepository.create(guidePointEntity)
        }
    }

    private fun saveGuideLineEntity(detailItem: GuidePointDetailItem) {
        // Resetting here restarts line numbering for each detail item, so counts from a previous
        // save don't carry over.
        indexMap.clear()
        val guideLineList = mutableListOf<GuideLineEntity>()
        for (guideLineVO in detailItem.guideLineVOs) {
            guideLineList.add(
                GuideLineEntity(
                    detailItem.orderId.toString(),
                    guideLineVO.guideLineId,
                    guideLineVO.sampleSource,
                    "",
                    "${getLineName(guideLineVO.sampleSource)}",
                    guideLineVO.taskId,
                    guideLineVO.primaryTrack,
                    guideLineVO.primaryPoiX,
                    guideLineVO.primaryPoiY
                )
            )
        }
        CoroutineScope(Dispatchers.IO).launch {
            GuideLineRepository.createAll(guideLineList)
        }
    }

    /**
     * Returns 线路N, counting per sample source, so for sources A, A, B the names are 线路1, 线路2, 线路1.
     * A first sighting stores 1, and later ones read the stored count, add one and write it back.
     */
    private fun getLineName(source: String): String {
        return if (indexMap[source] == null) {
            indexMap[source] = 1
            "线路1"
        } else {
            "线路${indexMap[source]?.plus(1)?.also { indexMap[source] = it }}"
        }
    }

    private fun saveGuidePoiEntity(detailItem: GuidePointDetailItem) {
        val sampleSet = mutableSetOf<String>()
        val guidePoiList = mutableListOf<GuidePoiEntity>()
        for (guideLineVO in detailItem.guideLineVOs) {
            // Only the first guide line of each sample source yields a site entity, taking its
            // task id and primary coordinates. For lines A (task 1), A (task 2) and B, this stores
            // two entities, with A using task 1.
            if (!sampleSet.contains(guideLineVO.sampleSource)) {
                guidePoiList.add(
                    GuidePoiEntity(
                        detailItem.orderId,
                        detailItem.sourceId,
                        detailItem.pid.toString(),
                        detailItem.poiId,
                        guideLineVO.sampleSource,
                        "地点采集",
                        -1, -1, "", "",
                        guideLineVO.taskId,
                        guideLineVO.primaryPoiX,
                        guideLineVO.primaryPoiY,
                        guideLineVO.spatialLocation
                    )
                )
            }
            sampleSet.add(guideLineVO.sampleSource)
        }
        CoroutineScope(Dispatchers.IO).launch {
            GuidePoiRepository.createAll(guidePoiList)
        }
    }
}

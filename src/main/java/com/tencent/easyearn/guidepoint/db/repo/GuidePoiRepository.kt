/*
 * Singleton over the guide POI DAO that reads, inserts, updates and deletes POI rows for an order,
 * mostly by passing calls straight through. isPoiCollected decides whether capture of a POI is
 * complete. It loads the order's rows for a source, takes the rows with the given poi id and
 * counts the photo entries by CollectType, against rules chosen by posType and businessStatus.
 * createAll inserts an entity only when no row with the same order, poi id and source exists.
 */
package com.tencent.easyearn.guidepoint.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.guidepoint.CollectType
import com.tencent.easyearn.guidepoint.db.GuidePointDatabase
import com.tencent.easyearn.guidepoint.db.dao.GuidePoiDao
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity

object GuidePoiRepository {
    /**
     * Created on first access, so the database is opened only when a method first runs.
     */
    private val dao: GuidePoiDao by lazy { GuidePointDatabase.getInstance(Constants.APP).guidePoiDao() }

    suspend fun getCollectInfo(orderId: Long, source: String): List<GuidePoiEntity> {
        return dao.getPoiData(orderId, source)
    }

    suspend fun updateCollectInfo(collectInfo: GuidePoiEntity) {
        dao.updatePoi(collectInfo)
    }

    fun insert(collectInfo: GuidePoiEntity) {
        dao.insertPoi(collectInfo)
    }

    fun getSinglePoiData(orderId: Long, poiId: String, source: String): GuidePoiEntity? {
        return dao.getSinglePoiData(orderId, poiId, source)
    }

    fun getDirectPoiDataList(orderId: Long): List<GuidePoiEntity> {
        return dao.getDirectPoiDataList(orderId)
    }

    @JvmStatic
    suspend fun getPoiDataList(orderId: Long): List<GuidePoiEntity> {
        return dao.getPoiDataList(orderId)
    }

    @JvmStatic
    suspend fun insertAll(entities: List<GuidePoiEntity>) {
        dao.insertAll(entities)
    }

    /**
     * Only the first row returned for the order, poi id and source is checked; an empty result or a
     * posType other than 0 or 1 counts as not collected.
     */
    suspend fun isPoiCollected(orderId: Long, poiId: String, source: String): Boolean {
        // The poi id filter runs in memory, after every row of the order for this source has been
        // loaded.
        val poiData = getCollectInfo(orderId, source).filter { it.poiId == poiId }

        if (poiData.isEmpty()) {
            return false
        }
        when (poiData[0].posType) {
            0 -> {
                // 点添加，
                if (poiData[0].photoList.isNotEmpty()) {
                    // The counters start at -1, so after counting they hold one less than the
                    // entries found. For example, two POI photos and one video give 1 and 0, which
                    // passes the check below.
                    var poi_pic_count = -1
                    var video_count = -1
                    for (photoEntity in poiData[0].photoList) {
                        if (photoEntity.type == CollectType.GP_FIVE_SECONDS_VIDEO.value) {
                            video_count++
                        }
                        if (photoEntity.type == CollectType.GP_POI_PIC.value) {
                            poi_pic_count++
                        }
                    }
                    // 判断拍摄的照片和视频数量
                    if (poi_pic_count >= 1 && video_count >= 0) {
                        return true
                    }
                }
            }
            // A businessStatus of -1 or an empty photo list skips the counting, and the method
            // reaches the final false.
            1 -> {
                if (poiData[0].businessStatus != -1 && poiData[0].photoList.isNotEmpty()) {
                    var face_pic_count = -1
                    var video_count = -1
                    var detail_pic_count = -1
                    var brand_pic_count = -1
                    for (photoEntity in poiData[0].photoList) {
                        if (photoEntity.type == CollectType.GP_FACE_PIC.value) {
                            face_pic_count++
                        }
                        if (photoEntity.type == CollectType.GP_FIVE_SECONDS_VIDEO.value) {
                            video_count++
                        }
                        if (photoEntity.type == CollectType.GP_DETAIL_PIC.value) {
                            detail_pic_count++
                        }
                        if (photoEntity.type == CollectType.GP_BRAND_PIC.value) {
                            brand_pic_count++
                        }

                    }
                    // This needs at least two face photos and one video. When either is short, the
                    // result falls back to having at least two detail photos, so three detail
                    // photos and no video give true.
                    return if (face_pic_count >= 1 && video_count >= 0) {
                        // 拍摄了照片和视频, 判断商家情况备注, 按照要求拍摄了特定的照片
                        if (poiData[0].businessStatus == 0) {

                            val situationDesc = poiData[0].situationDesc

                            // The description markers are checked in order. The first requires two
                            // or more detail photos and the second two or more brand photos.
                            // Otherwise the result is whether the description contains the third
                            // marker.
                            return if (situationDesc.contains("店招一致"))
                                detail_pic_count >= 1
                            else if (situationDesc.contains("挂牌")) {
                                brand_pic_count >= 1
                            } else {
                                situationDesc.contains("正常营业")
                            }

                        } else detail_pic_count >= 1
                    } else detail_pic_count >= 1
                }

            }
        }

        return false
    }


    suspend fun createAll(entityList: List<GuidePoiEntity>) {
        entityList.forEach {
            // This makes one lookup query per entity, and rows already present are kept as they
            // are.
            getSinglePoiData(it.orderId, it.poiId, it.source)
                ?: insert(it)
        }
    }

    suspend fun delete(orderId: Long) {
        dao.delete(orderId)
    }
}

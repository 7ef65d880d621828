/*
 * Keeps one guide point record per order in the local database, with suspend reads and writes plus
 * one blocking read. Callers use create to seed a record from task details without losing
 * collection state that is already stored. They use insert to overwrite the record and delete to
 * drop an order's record.
 */
package com.tencent.easyearn.guidepoint.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.guidepoint.db.GuidePointDatabase
import com.tencent.easyearn.guidepoint.db.dao.GuidePointDao
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity

/**
 * 引导点（每个订单一条）的本地数据；DAO 在第一次使用时才打开数据库。
 */
object GuidePointRepository {

    /**
     * The database is opened on first access with the context from Constants.APP, so that context
     * must be set before any call.
     */
    private val dao: GuidePointDao by lazy { GuidePointDatabase.getInstance(Constants.APP).guidePointDao() }

    /**
     * 没有该订单的数据时返回 null
     */
    @JvmStatic
    suspend fun getGPData(orderId: Long): GuidePointEntity? {
        return dao.getGPData(orderId)
    }

    /**
     * 阻塞版本，需在后台线程调用；用于上传轨迹时读取已保存的点位信息，此时数据一定存在
     */
    @JvmStatic
    fun getDirectGPData(orderId: Long): GuidePointEntity {
        return dao.getDirectGPData(orderId)
            ?: throw IllegalStateException("no guide point data for order $orderId")
    }

    /**
     * 插入或覆盖（同一订单只保留一条）
     */
    @JvmStatic
    suspend fun insert(entity: GuidePointEntity) {
        dao.insert(entity)
    }

    @JvmStatic
    suspend fun insertAll(entities: List<GuidePointEntity>) {
        dao.insertAll(entities)
    }

    /**
     * 仅在该订单还没有数据时插入，已有的采集状态不会被详情数据覆盖
     */
    @JvmStatic
    suspend fun create(entity: GuidePointEntity) {
        // The lookup and the insert are two separate suspend calls on the DAO.
        if (getGPData(entity.orderId) == null) {
            insert(entity)
        }
    }

    @JvmStatic
    suspend fun delete(orderId: Long) {
        dao.delete(orderId)
    }
}

/*
 * Forwards order-state reads and writes to the DAO of the shared MosaicDatabase, keyed by order id
 * and index. Insert and delete are suspend calls, while the other methods run on the caller's
 * thread.
 */
package com.tencent.easyearn.mosaic.db.repo

import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.mosaic.db.MosaicDatabase
import com.tencent.easyearn.mosaic.db.data.MosaicOrderEntity

object MosaicOrderRepository {

    /**
     * Resolved on first use, so the database is opened only when a repository method first runs.
     */
    private val mDao by lazy {
        MosaicDatabase.getInstance(Constants.APP).mosaicOrderStateDao()
    }

    fun query(orderId: Long): List<MosaicOrderEntity> {
        return mDao.query(orderId)
    }

    fun queryByIndex(orderId: Long, index: Int): MosaicOrderEntity? {
        return mDao.queryByIndex(orderId, index)
    }

    fun queryMaxIndex(orderId: Long): Int {
        return mDao.queryMaxIndex(orderId)
    }

    suspend fun insert(entity: MosaicOrderEntity) {
        return mDao.insert(entity)
    }

    fun update(entity: MosaicOrderEntity): Int {
        return mDao.update(entity)
    }

    suspend fun delete(orderId: Long, index: Int) {
        return mDao.delete(orderId, index)
    }
}

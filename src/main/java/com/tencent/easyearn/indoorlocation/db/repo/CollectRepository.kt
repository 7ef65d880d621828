/*
 * Stores, reads and deletes CollectEntity rows for an order through an ORMLite DAO taken from
 * IndoorLocationDB on first use. Each method catches its own database errors and logs them, so
 * callers never see an exception and get a default value instead.
 */
package com.tencent.easyearn.indoorlocation.db.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.db.IndoorLocationDB
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.db.entity.column.CollectColumn
import java.sql.SQLException

object CollectRepository {
    /**
     * Built once on first access and then shared by every method of this object.
     */
    private val mDao: Dao<CollectEntity, Long> by lazy {
        IndoorLocationDB.getInstance().collectDao()
    }
    const val TAG = "CollectRepository"

    @JvmStatic
    fun saveOrUpdate(item: CollectEntity) {
        try {
            mDao?.createOrUpdate(item)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * A missing row makes first() throw, which lands in the catch and yields a new blank
     * CollectEntity, so callers never receive null.
     */
    @JvmStatic
    fun queryCollectEntity(orderId: Long): CollectEntity {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(CollectColumn.ORDER_ID, orderId)
                .query().first()
        } catch (e: Exception) {
            CollectEntity()
        }
    }

    @JvmStatic
    fun deleteByOrderId(orderId: Long) {
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(CollectColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: Exception) {
            LogUtils.e(TAG, e.stackTraceToString())
        }
    }
}

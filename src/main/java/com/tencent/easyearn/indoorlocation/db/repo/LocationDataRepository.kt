/*
 * Saves and looks up location data entries of an order, each addressed by order id, name and
 * index, through an ORMLite DAO fetched on first use. Read failures return null rather than
 * throwing, so callers must check for null.
 */
package com.tencent.easyearn.indoorlocation.db.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.db.IndoorLocationDB
import com.tencent.easyearn.indoorlocation.db.entity.LocationDataEntity
import com.tencent.easyearn.indoorlocation.db.entity.column.LocationDataColumn
import java.sql.SQLException

object LocationDataRepository {
    private val mDao: Dao<LocationDataEntity, Long> by lazy {
        IndoorLocationDB.getInstance().locationDataDao()
    }
    const val TAG = "LocationDataRepository"


    /**
     * All three filters must match. When nothing does, first() throws and the catch turns that
     * into null, as it does for database errors.
     */
    fun queryLocationData(
        orderId: Long,
        name: String?,
        index: Int
    ): LocationDataEntity? {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(LocationDataColumn.ORDER_ID, orderId)
                .and()
                .eq(LocationDataColumn.NAME, name)
                .and()
                .eq(LocationDataColumn.INDEX, index)
                .query().first()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            null
        }
    }

    /**
     * Unlike the list queries in the other repositories this returns null on failure, while an
     * order with no rows gives an empty list.
     */
    fun queryLocationDataList(orderId: Long): List<LocationDataEntity>? {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(LocationDataColumn.ORDER_ID, orderId)
                .query()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            null
        }
    }

    fun saveLocationDataEntity(entity: LocationDataEntity) {
        try {
            mDao.createOrUpdate(entity)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }
    //按照orderId删除

    fun deleteByOrderId(orderId: Long) {
        // Deletion errors are logged at error level, and the number of deleted rows is discarded.
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(LocationDataColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.e(TAG, e.stackTraceToString())
        }
    }



}

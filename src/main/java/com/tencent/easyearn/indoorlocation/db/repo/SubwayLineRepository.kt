/*
 * Stores and reads the subway lines recorded for an order through an ORMLite DAO fetched from
 * IndoorLocationDB on first use. Lines are listed per order, looked up by order and line name, and
 * cleared for a whole order. Every error is logged, not thrown.
 */
package com.tencent.easyearn.indoorlocation.db.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.indoorlocation.db.IndoorLocationDB
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity
import com.tencent.easyearn.indoorlocation.db.entity.column.SubwayLineColumn
import java.sql.SQLException

object SubwayLineRepository {
    private val mDao: Dao<SubwayLineEntity, Long> by lazy {
        IndoorLocationDB.getInstance().subwayLineDao()
    }
    const val TAG = "SubwayLineRepository"

    @JvmStatic
    fun saveOrUpdate(
        item: SubwayLineEntity
    ) {
        try {
            mDao.createOrUpdate(item)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * An empty list means either that the order has no lines or that a database error occurred.
     */
    @JvmStatic
    fun querySubwayEntityList(orderId: Long): List<SubwayLineEntity> {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(SubwayLineColumn.ORDER_ID, orderId)
                .query()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }

    /**
     * Matches on order and line name. No match makes first() throw, and the method then returns a
     * blank SubwayLineEntity, so callers cannot use null to tell that a line is missing.
     */
    @JvmStatic
    fun querySubwayLineEntity(name: String?, orderId: Long): SubwayLineEntity {
        return try {
            mDao.queryBuilder()
                .where()
                .eq(SubwayLineColumn.ORDER_ID, orderId)
                .and()
                .eq(SubwayLineColumn.LINE_NAME, name)
                .query()
                .first()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            SubwayLineEntity()
        }
    }

    @JvmStatic
    fun deleteByOrderId(orderId: Long) {
        try {
            var deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where()
                .eq(SubwayLineColumn.ORDER_ID, orderId)
            deleteBuilder.delete()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }


}

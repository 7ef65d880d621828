/*
 * Reads and writes RTStationItem rows through an ORMLite DAO, matching rows by their order id and
 * station id columns. Every method shares one DAO, which is taken from BlockDB on first use. The
 * insert methods return cold Flows that write nothing until collected, then emit true on success
 * or false on SQLException. The other methods run at once and catch SQLException, returning -1,
 * false or a new RTStationItem instead of throwing.
 */
package com.tencent.easyearn.bus.persistence.repo

import com.j256.ormlite.dao.Dao
import com.tencent.easyearn.bus.persistence.data.RTStationItem
import com.tencent.easyearn.bus.persistence.db.BlockDB
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import java.sql.SQLException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object RTStationItemRepository {
    const val TAG = "RTStationItemRepository"

    private val logger: Logger = LoggerFactory.getLogger(RTStationItemRepository::class.java)

    /**
     * Lazy, so the first repository call opens the DAO and every later call reuses it.
     */
    private val mDao: Dao<RTStationItem, Long> by lazy {
        BlockDB.getInstance().rtStationDao()
    }

    @JvmStatic
    fun insert(item: RTStationItem): Flow<Boolean> = flow<Boolean> {
        try {
            mDao.createOrUpdate(item)
            emit(true)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emit(false)
        }
    }

    // Inserts only when no row with the same order and station exists yet
    @JvmStatic
    fun insertOrNoUpdate(item: RTStationItem): Flow<Boolean> = flow {
        try {
            val existing = queryByStationId(item.orderId, item.stationId)
            // An empty stationId on the looked-up item is read as meaning no matching row exists.
            if (existing.stationId.isEmpty()) {
                mDao.createOrUpdate(item)
            }
            emit(true)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            logger.debug("insertOrNoUpdate:${e.stackTraceToString()}")
            emit(false)
        }
    }

    @JvmStatic
    fun batchInsert(list: List<RTStationItem>): Flow<Boolean> = flow<Boolean> {
        try {
            // Items are written one at a time with no transaction, so if one fails the earlier
            // ones stay saved and false is emitted.
            for (item in list) {
                mDao.createOrUpdate(item)
            }

            emit(true)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            emit(false)
        }
    }

    @JvmStatic
    fun delete(orderId: Long) {
        try {
            val deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where().eq("column_order_id", orderId)
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.d("RTBusLineItemRepository", e.stackTraceToString())
        }
    }

    @JvmStatic
    fun update(item: RTStationItem): Int {
        return try {
            // Gives the number of rows updated by id, 0 when none match, or -1 on SQLException.
            mDao.update(item)
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            -1
        }
    }

    @JvmStatic
    fun queryByStationId(orderId: Long, stationId: String): RTStationItem {
        try {
            // If several rows match, only the first of the returned list is used.
            val items = mDao.queryBuilder().where().eq("column_station_id", stationId).and().eq("column_order_id", orderId).query()
            return if (!items.isNullOrEmpty()) {
                items.first()
            } else {
                RTStationItem()
            }
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            return RTStationItem()
        }
    }

    @JvmStatic
    fun queryByOrderId(orderId: Long): RTStationItem {
        try {
            // Returns just one of the order's stations, the first the query yields.
            val items = mDao.queryBuilder().where().eq("column_order_id", orderId).query()
            return if (!items.isNullOrEmpty()) {
                items.first()
            } else {
                RTStationItem()
            }
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            return RTStationItem()
        }
    }

    @JvmStatic
    fun updateCollectState(orderId: Long, stationId: String, state: Int): Boolean {
        return try {
            val updateBuilder = mDao.updateBuilder()
            updateBuilder.updateColumnValue("column_collect_state", state)
            updateBuilder.where().eq("column_station_id", stationId).and().eq("column_order_id", orderId)
            // Returns true even when no row has this order and station id.
            updateBuilder.update()
            true
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
            false
        }
    }
}

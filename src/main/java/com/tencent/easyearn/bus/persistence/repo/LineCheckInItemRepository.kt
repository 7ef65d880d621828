/*
 * Stores and reads bus-order check-in records through an ORMLite DAO that is created lazily from
 * BlockDB. Insert and query return cold flows, so they touch the database only when a collector
 * runs them. Delete runs at once on the caller's thread. Database failures are logged and become
 * false or an empty list instead of being thrown.
 */
package com.tencent.easyearn.bus.persistence.repo

import java.sql.SQLException
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.DeleteBuilder
import com.tencent.easyearn.bus.persistence.data.LineCheckInItem
import com.tencent.easyearn.bus.persistence.db.BlockDB
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object LineCheckInItemRepository {

    const val TAG = "LineCheckInItemRepository"

    /**
     * The DAO is fetched on first use, so BlockDB must be ready before the first call.
     */
    private val mDao: Dao<LineCheckInItem, Long> by lazy { BlockDB.getInstance().lineCheckInDao() }

    @JvmStatic
    fun insert(item: LineCheckInItem): Flow<Boolean>{
        return flow {
            try {
                mDao.create(item)
                emit(true)
            }catch (e: Exception){
                LogUtils.d(TAG, e.stackTraceToString())
                emit(false)
            }
        }
    }

    @JvmStatic
    fun delete(orderId: Long){
        // Only SQLException is caught here; any other exception reaches the caller.
        try {
            val deleteBuilder: DeleteBuilder<LineCheckInItem, Long> = mDao.deleteBuilder()
            deleteBuilder.where().eq("column_order_id", orderId)
            deleteBuilder.delete()
        }catch (e: SQLException){
            LogUtils.d("RTBusLineItemRepository", e.stackTraceToString())
        }
    }


    @JvmStatic
    fun queryByStationId(orderId: Long, stationId: String): Flow<List<LineCheckInItem>>{
        return flow {
            try {
                // Rows must match both the station and the order, and are sorted newest check-in
                // first.
                val queryBuilder = mDao.queryBuilder().orderBy("column_check_in_time", false).where().eq("column_station_id", stationId)
                    .and()
                    .eq("column_order_id", orderId)
                    .query()
                if(queryBuilder == null){
                    emit(listOf<LineCheckInItem>())
                }else{
                    emit(queryBuilder)
                }
            }catch (e: Exception){
                LogUtils.d(TAG, e.stackTraceToString())
                emit(listOf<LineCheckInItem>())
            }
        }
    }

}

/*
 * Stores and reads real-time bus line rows through one shared DAO, keyed by order id, station id
 * and line id. Most operations are cold flows that emit a single value: a success flag, an update
 * count, a row or a list. None of them touch the database until they are collected. The other
 * methods run at once on the caller's thread. Failures are caught and logged, then turned into
 * false, -1, null or an empty list. batchInsertOrNoUpdate collects queryByLineId for each item
 * before it decides whether to write.
 */
package com.tencent.easyearn.bus.persistence.repo

import com.tencent.easyearn.bus.persistence.data.RTBusLineItem
import com.tencent.easyearn.bus.persistence.db.BlockDB
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.stackTraceToString
import com.tencent.jasmine.utils.log.e
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import org.slf4j.LoggerFactory
import java.sql.SQLException

object RTBusLineItemRepository {
    const val TAG = "RTBusLineItemRepository"
    private val logger = LoggerFactory.getLogger(TAG)


    /**
     * The DAO is fetched from BlockDB only on the first repository call, and every method shares
     * this one instance.
     */
    private val mDao by lazy {
        BlockDB.getInstance().rtBusLineDao()
    }

    /**
     * 插入数据
     */
    @JvmStatic
    fun insert(item: RTBusLineItem) = flow {
        // Emits true once create returns, or false if it throws. The count that create returns is
        // ignored.
        try {
            mDao.create(item)
            emit(true)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            emit(false)
        }
    }

    @JvmStatic
    fun batchInsert(list: List<RTBusLineItem>) = flow {
        // The loop stops at the first exception and emits false. Items before that point have
        // already been passed to createOrUpdate. For example, with three items where the second
        // fails, the first has been written and the third is never tried.
        try {
            list.forEach {
                mDao.createOrUpdate(it)
            }
            emit(true)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            emit(false)
        }
    }

    /**
     * 只插入库中尚不存在的记录
     */
    @JvmStatic
    fun batchInsertOrNoUpdate(list: List<RTBusLineItem>) = flow {
        try {
            list.forEach {
                // Collects the one-value flow of queryByLineId for each item and writes only when
                // it emits null. A failed lookup also emits null, so a query error still leads to
                // a write attempt. The null check is what keeps existing rows unchanged despite
                // the call to createOrUpdate.
                queryByLineId(it.orderId, it.stationId, it.lineId).collectLatest { l ->
                    if (l == null) {
                        mDao.createOrUpdate(it)
                    }
                }
            }
            emit(true)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            logger.debug("batchInsertOrNoUpdate:" + e.stackTraceToString())
            emit(false)
        }
    }

    /**
     * 更新数据
     */
    @JvmStatic
    fun update(item: RTBusLineItem): Flow<Int> = flow {
        try {
            // Emits the count that the DAO returns. The -1 on exception keeps a failure apart from
            // a result of zero rows.
            emit(mDao.update(item))
        } catch (e: Exception) {
            logger.e("update RTBusLineItem error: ${e.message}")
            LogUtils.d(TAG, e.stackTraceToString())
            emit(-1)
        }
    }

    @JvmStatic
    fun delete(orderId: Long) {
        // Runs immediately, not as a flow, and removes every row of the order. Only SQLException
        // is caught, so other exceptions reach the caller.
        try {
            val deleteBuilder = mDao.deleteBuilder()
            deleteBuilder.where().eq(
                "column_order_id", orderId
            )
            deleteBuilder.delete()
        } catch (e: SQLException) {
            LogUtils.d(TAG, e.stackTraceToString())
        }
    }

    /**
     * 记录不存在等冲突错误不需要做处理
     * 更新表
     */
    @JvmStatic
    fun updateNoFlow(item: RTBusLineItem): Int {
        // A synchronous form of update that returns -1 on any exception.
        return try {
            mDao.update(item)
        } catch (e: Exception) {
            logger.e("updateNoFlow RTBusLineItem error: ${e.message}")
            LogUtils.d(TAG, e.stackTraceToString())
            -1
        }
    }

    /**
     * 查询数据
     */
    @JvmStatic
    fun query(orderId: Long, stationId: String): List<RTBusLineItem> {
        // Rows must match both the station and the order. An error returns an empty list, so
        // callers cannot tell a failure from no matches.
        return try {
            mDao.queryBuilder().where().eq(
                "column_station_id", stationId
            ).and().eq(
                "column_order_id", orderId
            ).query()
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            emptyList()
        }
    }

    /**
     * 查询data数据
     */
    @JvmStatic
    fun queryByLineId(orderId: Long, stationId: String, lineId: String) =
        flow {
            try {
                val busLine = mDao.queryBuilder().where().eq(
                    "column_station_id", stationId
                ).and().eq(
                    "column_line_id", lineId
                ).and().eq(
                    "column_order_id", orderId
                ).query()
                // If several rows match all three keys, only the first is emitted. No ordering is
                // set, so the query result decides which row that is.
                if (busLine.isNotEmpty()) {
                    emit(busLine.first())
                    logger.debug("queryByLineId:" + JsonUtil.objectToJson(busLine.first()))
                } else {
                    emit(null)
                    logger.debug("queryByLineId:null")
                }
            } catch (e: Exception) {
                LogUtils.d(TAG, e.stackTraceToString())
                logger.debug("queryByLineId:" + e.stackTraceToString())
                emit(null)
            }
        }


    @JvmStatic
    fun getLineInfo(orderId: Long, stationId: String, lineId: String): RTBusLineItem? {
        try {
            // Runs synchronously with the same three-key filter as queryByLineId. Errors are
            // printed to stderr rather than LogUtils, and null is returned.
            val res = mDao.queryBuilder().where()
                .eq("column_station_id", stationId).and()
                .eq("column_line_id", lineId).and()
                .eq("column_order_id", orderId).query()
            return if (res.isNotEmpty()) res.first() else null

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 获取站点的实时巴士列表
     */
    @JvmStatic
    fun queryByStationIdAndState(orderId: Long, stationId: String, state: Int) =
        flow {
            try {
                // Results are sorted by line name in ascending order. An error emits an empty
                // ArrayList.
                val list = mDao.queryBuilder().orderBy("column_line_name", true)
                    .where().eq(
                        "column_station_id", stationId
                    ).and().eq(
                        "column_evaluate_state", state
                    ).and().eq(
                        "column_order_id", orderId
                    ).query()
                emit(list)
            } catch (e: Exception) {
                LogUtils.d(TAG, e.stackTraceToString())
                emit(ArrayList<RTBusLineItem>())
            }
        }


    /**
     * 通过订单id和公交线路id更新实时巴士测评状态
     */
    @JvmStatic
    fun updateBusLineState(rtBusLineItem: RTBusLineItem, state: Int): Boolean {
        return try {
            val updateBuilder = mDao.updateBuilder()
            // The filter uses line and order but not station, so the state changes on every row of
            // that line within the order. The method returns true even when no row matched,
            // because the update count is discarded.
            updateBuilder.updateColumnValue("column_evaluate_state", state)
                .where().eq(
                    "column_line_id", rtBusLineItem.lineId
                ).and().eq(
                    "column_order_id", rtBusLineItem.orderId
                )
            updateBuilder.update()
            true
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            false
        }
    }

    /**
     * 更新实时巴士到站时间和剩余站数
     */
    @JvmStatic
    fun updateBusLineEta(orderId: Long, lineId: String, leftTime: Int, leftStop: Int) = flow {
        try {
            val updateBuilder = mDao.updateBuilder()
            // Both columns are set in one update with the same line-and-order filter. True is
            // emitted whether or not any row matched.
            updateBuilder.updateColumnValue("column_left_time", leftTime)
                .updateColumnValue("column_left_stop", leftStop)
                .where().eq(
                    "column_line_id", lineId
                ).and().eq(
                    "column_order_id", orderId
                )
            updateBuilder.update()
            emit(true)
        } catch (e: Exception) {
            LogUtils.d(TAG, e.stackTraceToString())
            emit(false)
        }
    }

}

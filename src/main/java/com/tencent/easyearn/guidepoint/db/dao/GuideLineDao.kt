/*
 * Reads and writes route lines keyed by order and line id, in both suspend forms and blocking
 * forms. A Flow query lets callers observe one line as it changes. Writes either replace whole
 * rows or, through insertOrUpdate, try an insert and fall back to an update on a key clash.
 */
package com.tencent.easyearn.guidepoint.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import kotlinx.coroutines.flow.Flow

/**
 * 线
 */
@Dao
internal interface GuideLineDao {

    /**
     * With IGNORE, a clash on (orderId, lineId) returns -1 instead of throwing; otherwise it
     * returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: GuideLineEntity?): Long

    @Update
    suspend fun update(entity: GuideLineEntity): Int

    /**
     * Returns different kinds of id: a new row yields its rowid as text, for example 7 becomes
     * "7", while an existing line is updated and its lineId is returned.
     */
    suspend fun insertOrUpdate(entity: GuideLineEntity): String {
        val resultId = insert(entity)
        if (resultId != -1L) {
            return resultId.toString()
        } else {
            // Update matches on the composite primary key and overwrites every column of that row.
            update(entity)
        }
        return entity.lineId
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLineData(entity: GuideLineEntity)

    @Query("select * from gp_line_entity where orderId = :orderId")
    suspend fun getLineDataList(orderId: Long): List<GuideLineEntity>

    /**
     * Blocking variant that runs on the caller's thread; the builder does not allow main-thread
     * queries.
     */
    @Query("select * from gp_line_entity where orderId = :orderId")
    fun getDirectLineDataList(orderId: Long): List<GuideLineEntity>

    @Query("select * from gp_line_entity where orderId = :orderId and lineId= :lineId")
    suspend fun getLineData(lineId: String, orderId: Long): GuideLineEntity?

    @Query("select * from gp_line_entity where orderId = :orderId and lineId= :lineId")
    fun getDirectLineData(lineId: String, orderId: Long): GuideLineEntity?

    // 使用flow订阅线路变化
    @Query("select * from gp_line_entity where orderId = :orderId and lineId= :lineId")
    fun getLineFlowData(lineId: String, orderId: Long): Flow<GuideLineEntity?>

    @Transaction
    @Query("Delete from gp_line_entity where orderId = :orderId")
    suspend fun delete(orderId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entitys: List<GuideLineEntity>)
}

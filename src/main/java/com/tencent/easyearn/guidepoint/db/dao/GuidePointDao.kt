/*
 * Keeps at most one guide point record read per order and replaces it on every insert.
 */
package com.tencent.easyearn.guidepoint.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity

/**
 * 点
 */
@Dao
internal interface GuidePointDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: GuidePointEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entityList: List<GuidePointEntity>)

    /**
     * A single-object return takes the first matching row, or null if none.
     */
    @Query("select * from gp_point_entity where orderId = :orderId")
    suspend fun getGPData(orderId: Long): GuidePointEntity?

    @Query("select * from gp_point_entity where orderId = :orderId")
    fun getDirectGPData(orderId: Long): GuidePointEntity?

    @Transaction
    @Query("Delete from gp_point_entity where orderId = :orderId")
    suspend fun delete(orderId: Long)
}

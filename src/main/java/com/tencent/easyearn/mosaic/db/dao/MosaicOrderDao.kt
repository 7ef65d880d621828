/*
 * Room DAO for mosaicOrderState rows, which are keyed by orderId plus index. The non-suspend
 * methods block, and since the database builder does not enable main-thread queries, Room rejects
 * them on the main thread.
 */
package com.tencent.easyearn.mosaic.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tencent.easyearn.mosaic.db.data.MosaicOrderEntity

/**
 * 定义马赛克数据库的操作接口
 */
@Dao
interface MosaicOrderDao {

    @Insert
    suspend fun insert(entity: MosaicOrderEntity)

    @Update
    fun update(entity: MosaicOrderEntity):Int

    /**
     * Matches the full primary key, so at most one row is removed.
     */
    @Query("DELETE FROM mosaicOrderState WHERE orderId=:orderId AND `index`=:index")
    suspend fun delete(orderId: Long,index:Int)

    @Query("SELECT * FROM mosaicOrderState WHERE orderId=:orderId AND `index`=:index")
    fun queryByIndex(orderId:Long,index:Int):MosaicOrderEntity

    @Query("SELECT * FROM mosaicOrderState WHERE orderId=:orderId")
    fun query(orderId: Long):List<MosaicOrderEntity>

    @Query("SELECT max(`index`) FROM mosaicOrderState WHERE orderId=:orderId")
    fun queryMaxIndex(orderId: Long):Int
}

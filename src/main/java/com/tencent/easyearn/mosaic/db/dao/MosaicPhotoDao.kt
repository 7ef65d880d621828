/*
 * Room DAO for mosaicPhotoList, whose rows are keyed by photoUri and carry a state of 0
 * (unfinished) or 1 (finished) in its queries.
 */
package com.tencent.easyearn.mosaic.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.tencent.easyearn.mosaic.db.data.MosaicPhotoEntity

/**
 * 定义马赛克数据库的操作接口
 */
@Dao
interface MosaicPhotoDao {

    /**
     * Under Room's default ABORT conflict strategy, inserting a photoUri that already exists
     * throws instead of replacing the row, and insertAll does the same for a batch.
     */
    @Insert
    suspend fun insert(entity: MosaicPhotoEntity)

    @Update
    fun update(entity: MosaicPhotoEntity):Int

    /**
     * Since photoUri is the key, this can remove several photos that share one orderId and index.
     */
    @Query("DELETE FROM mosaicPhotoList WHERE orderId=:orderId AND `index`=:index")
    fun delete(orderId:Long,index:Int)

    @Query("SELECT * FROM mosaicPhotoList WHERE state=:state")
    suspend fun getMosaicPhotoList(state:Int):List<MosaicPhotoEntity>

    @Insert
    suspend fun insertAll(entitys:List<MosaicPhotoEntity>)

    // 已完成马赛克的图片
    @Query("SELECT * FROM mosaicPhotoList WHERE state=1 AND orderId=:orderId AND `index`=:index")
    fun getMosaicPhotoListByOrderId(orderId: Long,index:Int):List<MosaicPhotoEntity>

    // 未完成马赛克的图片
    @Query("SELECT * FROM mosaicPhotoList WHERE state=0 AND orderId=:orderId AND `index`=:index")
    fun getUnMosaicPhotoListByOrderId(orderId: Long,index:Int):List<MosaicPhotoEntity>

    @Query("SELECT * FROM mosaicPhotoList WHERE orderId=:orderId")
    fun getPhotoListByOrderId(orderId:Long):List<MosaicPhotoEntity>

}

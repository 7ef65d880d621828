/*
 * Stores and looks up pois per order, optionally filtered by source. Both insert paths replace
 * rows on a key clash. Blocking variants run on the caller's thread.
 */
package com.tencent.easyearn.guidepoint.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity

/**
 * 点
 */
@Dao
internal interface GuidePoiDao {

    /**
     * Not suspend, so it blocks the caller; REPLACE overwrites any poi with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPoi(vararg poiEntities: GuidePoiEntity)

    @Query("Delete from gp_poi_entity where orderId = :orderId")
    suspend fun delete(orderId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<GuidePoiEntity>)

    @Update
    suspend fun updatePoi(vararg poiEntities: GuidePoiEntity)

    /**
     * DISTINCT over all columns only drops rows identical in every field.
     */
    @Query("select distinct * from gp_poi_entity where orderId = :orderId and source = :source")
    suspend fun getPoiData(orderId: Long, source: String): List<GuidePoiEntity>

    @Query("select distinct * from gp_poi_entity where orderId = :orderId")
    suspend fun getPoiDataList(orderId: Long): List<GuidePoiEntity>

    @Query("select * from gp_poi_entity where orderId = :orderId")
    fun getDirectPoiDataList(orderId: Long): List<GuidePoiEntity>

    /**
     * Returns null when no poi matches all three values.
     */
    @Query("select * from gp_poi_entity where orderId = :orderId and id = :poiId and source = :source")
    fun getSinglePoiData(orderId: Long, poiId: String, source: String): GuidePoiEntity?
}

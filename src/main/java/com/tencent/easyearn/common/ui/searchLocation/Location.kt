/*
 * Room entity for one search_history row, holding a place's id, title, address and coordinates.
 */
package com.tencent.easyearn.common.ui.searchLocation

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The primary key column _id holds time, so the DAO's IGNORE insert drops a second entry with the
 * same time.
 */
@Entity(tableName = "search_history")
data class Location(@PrimaryKey @ColumnInfo(name = "_id") val time: String,
                    @ColumnInfo(name = "id") val id: String,
                    @ColumnInfo(name = "title") val title: String,
                    @ColumnInfo(name = "address") val address: String,
                    @ColumnInfo(name = "latitude") val latitude: Double,
                    @ColumnInfo(name = "longitude") val longitude: Double)

/*
 * Room data access for search_history: insert a place, observe all rows, or clear the table.
 */
package com.tencent.easyearn.common.ui.searchLocation

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationDao {

    // an entry whose key already exists is ignored
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(word: Location)

    /**
     * Rows are sorted by _id, the time string, in descending text order, and Room re-emits the
     * list whenever the table changes.
     */
    @Query("SELECT * FROM search_history ORDER BY _id DESC")
    fun getAlphabetizedWords(): Flow<List<Location>>

    @Query("DELETE FROM search_history")
    suspend fun deleteAll()

}

/*
 * Builds at most one Room database, in a file named search_history, holding Location rows and
 * reached through locationDao.
 */
package com.tencent.easyearn.common.ui.searchLocation

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = arrayOf(Location::class), version = 1, exportSchema = true)
abstract class LocationRoomDatabase : RoomDatabase() {

    abstract fun locationDao(): LocationDao

    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var instance: LocationRoomDatabase? = null


        /**
         * The first check avoids locking once the database is built. The second check, inside
         * synchronized, stops two threads that both saw null from each building a database.
         */
        fun getInstance(context: Context): LocationRoomDatabase {
            return instance ?: synchronized(this) {
               instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): LocationRoomDatabase {
            // Only the context from the first successful call is used, because later calls return
            // the cached instance.
            return Room.databaseBuilder(context,
                LocationRoomDatabase::class.java,
                "search_history"
            ).addCallback(object : RoomDatabase.Callback() {
                // Defers to the base callback only, so no rows are seeded when the database is
                // first created.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                }
            }).build()
        }

    }
}

/*
 * Declares the Room database that holds the order-state and photo tables. It builds one instance
 * lazily and shares it across the process through getInstance, and the two DAOs are obtained from
 * that instance.
 */
package com.tencent.easyearn.mosaic.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.easyearn.mosaic.db.dao.MosaicOrderDao
import com.tencent.easyearn.mosaic.db.dao.MosaicPhotoDao
import com.tencent.easyearn.mosaic.db.data.MosaicOrderEntity
import com.tencent.easyearn.mosaic.db.data.MosaicPhotoEntity

/**
 * 用来操作Room数据库，这里做成单例
 */
@Database(
    entities = [MosaicOrderEntity::class, MosaicPhotoEntity::class],
    version = 1,
    exportSchema = false
)
abstract class MosaicDatabase : RoomDatabase() {

    abstract fun mosaicOrderStateDao(): MosaicOrderDao

    abstract fun mosaicPhotoDao(): MosaicPhotoDao

    companion object {

        @Volatile
        private var instance:MosaicDatabase? = null

        fun getInstance(context: Context): MosaicDatabase {
            // Double-checked locking: the unlocked read skips synchronization once the database is
            // built. The second read inside the lock stops two threads that both saw null from
            // building two databases, and @Volatile makes the published instance visible to other
            // threads.
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }
            return instance!!
        }

        private fun buildDatabase(context: Context): MosaicDatabase {
            return Room.databaseBuilder(context, MosaicDatabase::class.java, DATABASE_NAME)
                .addCallback(object : Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)

                    }
                }).build()
        }
    }
}

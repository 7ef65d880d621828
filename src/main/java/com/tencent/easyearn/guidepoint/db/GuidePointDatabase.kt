/*
 * Defines the Room database holding the line, point, poi and photo tables and hands out its DAOs.
 * Callers reach it through getInstance, which builds the database once on first use and caches it
 * in a shared field for every later call. buildDatabase registers the version 1 to 2 migration, so
 * an existing version 1 file is upgraded in place rather than rebuilt.
 */
package com.tencent.easyearn.guidepoint.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tencent.easyearn.guidepoint.db.dao.GuideLineDao
import com.tencent.easyearn.guidepoint.db.dao.GuidePhotoDao
import com.tencent.easyearn.guidepoint.db.dao.GuidePoiDao
import com.tencent.easyearn.guidepoint.db.dao.GuidePointDao
import com.tencent.easyearn.guidepoint.db.dao.GuideTrackDao
import com.tencent.easyearn.guidepoint.db.data.GuideLineEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePhotoEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePoiEntity
import com.tencent.easyearn.guidepoint.db.data.GuidePointEntity
import com.tencent.easyearn.guidepoint.db.data.PhotoListConverters
import com.tencent.easyearn.guidepoint.db.data.VideoListConverters

/**
 * 引导点数据库
 */
@Database(entities = [GuidePoiEntity::class, GuideLineEntity::class, GuidePointEntity::class, GuidePhotoEntity::class], version = 2, exportSchema = false)
@TypeConverters(PhotoListConverters::class, VideoListConverters::class)
internal abstract class GuidePointDatabase : RoomDatabase() {

    abstract fun guideLineDao(): GuideLineDao

    abstract fun guidePointDao(): GuidePointDao

    abstract fun guidePoiDao(): GuidePoiDao

    abstract fun guidePhotoDao(): GuidePhotoDao

    abstract fun guideTrackDao(): GuideTrackDao

    companion object {

        /**
         * Volatile makes the write done inside the lock visible to threads that read the field
         * without locking on the fast path.
         */
        @Volatile
        private var INSTANCE: GuidePointDatabase? = null

        /**
         * Double-checked locking: the unlocked read returns quickly once built, and the second
         * read under the lock stops two racing first callers from each building a database. Only
         * the first caller's context is used; later contexts are ignored.
         */
        fun getInstance(context: Context): GuidePointDatabase {
            var tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                tempInstance = INSTANCE
                if (tempInstance == null) {
                    tempInstance = buildDatabase(context)
                    INSTANCE = tempInstance
                }
            }
            // Non-null here, since both branches leave tempInstance set.
            return tempInstance!!
        }

        private fun buildDatabase(context: Context): GuidePointDatabase {
            return Room.databaseBuilder(
                context,
                GuidePointDatabase::class.java,
                DATABASE_NAME
            )
                .addMigrations(
                    migration_1_2
                )
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .build()
        }

        /**
         * The builder sets no destructive fallback, so without this migration opening a version 1
         * file would fail instead of being upgraded.
         */
        private val migration_1_2 =
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // 版本2：点表新增营业状态与情况描述列
                    database.execSQL("ALTER TABLE gp_poi_entity ADD COLUMN business_status INTEGER NOT NULL DEFAULT -1")
                    // SQLite needs a default when adding a NOT NULL column to a table that may
                    // already have rows; existing pois get -1 and an empty description.
                    database.execSQL("ALTER TABLE gp_poi_entity ADD COLUMN situation_desc TEXT NOT NULL DEFAULT ''")
                }
            }
    }
}

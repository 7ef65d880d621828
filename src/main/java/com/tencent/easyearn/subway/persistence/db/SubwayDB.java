/*
 * Opens and versions the SQLite file that holds subway collection data through OrmLite, with one
 * table per item class and one cached DAO per table. A single instance, built on first use, is
 * shared by the repositories, which each take their DAO once in their constructor. Table creation
 * runs both on first open and on every upgrade, so a table class added later is still created for
 * an existing file. Columns added to older schemas are then applied by raw ALTER TABLE statements
 * chosen by the stored version.
 */
package com.tencent.easyearn.subway.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.subway.persistence.data.EntranceItem;
import com.tencent.easyearn.subway.persistence.data.PictureItem;
import com.tencent.easyearn.subway.persistence.data.RouteItem;
import com.tencent.easyearn.subway.persistence.data.StationItem;
import com.tencent.easyearn.subway.persistence.data.TrackItem;
import com.tencent.easyearn.subway.persistence.data.TransferPathItem;

import java.sql.SQLException;

public class SubwayDB extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "com.tencent.easyearn.subway.db";

    //数据库当前版本为3，每次升级都要在onUpgrade方法里添加对应的版本变化代码
    //1：第一次建库
    //2：单据新增订单建筑信息错误类型字段
    //3：单据新增条目坐标拾取字段、图片坐标相关字段
    private static final int DATABASE_VERSION = 3;

    /**
     * Each DAO starts null and is filled by the first call to its getter, then reused; a failed
     * lookup leaves it null, so the next call tries again.
     */
    private Dao<TrackItem, Long> mTrackItemDao = null;
    private Dao<PictureItem, Long> mPictureDao = null;
    private Dao<StationItem, Long> mStationDao = null;
    private Dao<EntranceItem, Long> mEntranceDao = null;
    private Dao<RouteItem, Long> mRouteDao = null;
    private Dao<TransferPathItem, Long> mTransferDao = null;

    /**
     * Private, so the holder's instance is the only one. Constants.APP goes in as the helper's
     * context argument and null as the cursor factory. DATABASE_VERSION decides whether onCreate
     * or onUpgrade runs when the file is first opened.
     */
    private SubwayDB() {
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // A new file has no tables, so every table is built from the current item classes; the
        // ALTER steps in onUpgrade never run for a new file.
        mayInit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Runs first so that any table missing from the old file exists before the ALTERs. Tables
        // already present are left as they are, so they get their new columns only from the steps
        // below.
        mayInit();
        // Version 1 also falls into the next block, so going from 1 to 3 adds error_building_type
        // and then the five later columns. Going from 2 to 3 runs only the second block, and at
        // version 3 neither block runs.
        if (oldVersion == 1) {
            try {
                entranceDao().executeRaw("ALTER TABLE `entranceitem` ADD COLUMN error_building_type INTEGER;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion <= 2) {
             // All five statements share one try, so if one throws, the ones after it are skipped
             // and the error is only printed. executeRaw sends the SQL as written, so the
             // pictureitem statements reach that table even though they go through the entrance
             // DAO.
             try {
                 entranceDao().executeRaw("ALTER TABLE `entranceitem` ADD COLUMN coordinate_take_lat DOUBLE;");
                 entranceDao().executeRaw("ALTER TABLE `entranceitem` ADD COLUMN coordinate_take_long DOUBLE;");
                 entranceDao().executeRaw("ALTER TABLE `pictureitem` ADD COLUMN accuracy FLOAT;");
                 entranceDao().executeRaw("ALTER TABLE `pictureitem` ADD COLUMN direction DOUBLE;");
                 entranceDao().executeRaw("ALTER TABLE `pictureitem` ADD COLUMN gps_provider STRING;");
             }catch (SQLException e) {
                 e.printStackTrace();
             }
         }
    }

    /**
     * The holder class is loaded on the first call, so the helper is built then. JVM class
     * initialization makes only one instance, even when several threads make the first call at
     * once.
     */
    public static SubwayDB getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SubwayDB INSTANCE = new SubwayDB();
    }

    /**
     * Each table has its own try, so one failing class does not stop the others.
     * createTableIfNotExists does nothing for a table that already exists, which lets onUpgrade
     * call this again.
     */
    private void mayInit(){
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, TrackItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, StationItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, EntranceItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, PictureItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, RouteItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, TransferPathItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true tells OrmLite to ignore errors while dropping, such as an absent table. A
     * separate catch for each table keeps going past any other failure.
     */
    private void dropAllTable() {
        try {
            TableUtils.dropTable(this.connectionSource, TrackItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(this.connectionSource, StationItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(this.connectionSource, EntranceItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(this.connectionSource, PictureItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(this.connectionSource, RouteItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(this.connectionSource, TransferPathItem.class, true);
        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * On SQLException this returns null; repositories that store the result keep that null.
     */
    public Dao<TrackItem, Long> trackItemDao() {
        if (mTrackItemDao == null) {
            try {
                mTrackItemDao = getDao(TrackItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mTrackItemDao;
    }
    public Dao<PictureItem, Long> pictureDao() {
        if (mPictureDao == null) {
            try {
                mPictureDao = getDao(PictureItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mPictureDao;
    }
    public Dao<StationItem, Long> stationDao() {
        if (mStationDao == null) {
            try {
                mStationDao = getDao(StationItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mStationDao;
    }
    public Dao<EntranceItem, Long> entranceDao() {
        if (mEntranceDao == null) {
            try {
                mEntranceDao = getDao(EntranceItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mEntranceDao;
    }
    public Dao<RouteItem, Long> routeDao() {
        if (mRouteDao == null) {
            try {
                mRouteDao = getDao(RouteItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mRouteDao;
    }
    public Dao<TransferPathItem, Long> transferDao() {
        if (mTransferDao == null) {
            try {
                mTransferDao = getDao(TransferPathItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mTransferDao;
    }
}

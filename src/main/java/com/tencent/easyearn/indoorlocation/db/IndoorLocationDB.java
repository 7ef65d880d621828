/*
 * A single SQLite helper, built on OrmLite, that holds five indoor-location entity tables and
 * hands out their DAOs. The holder class creates the instance on the first getInstance call, using
 * Constants.APP as the context. onCreate creates any missing tables. onUpgrade does nothing. Each
 * DAO accessor builds its DAO on first use and caches it. If building fails, the accessor returns
 * null, and the next call tries again.
 */
package com.tencent.easyearn.indoorlocation.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity;
import com.tencent.easyearn.indoorlocation.db.entity.EntranceExitEntity;
import com.tencent.easyearn.indoorlocation.db.entity.LocationDataEntity;
import com.tencent.easyearn.indoorlocation.db.entity.PictureEntity;
import com.tencent.easyearn.indoorlocation.db.entity.SubwayLineEntity;

import java.sql.SQLException;

public class IndoorLocationDB extends OrmLiteSqliteOpenHelper {
    private Dao<CollectEntity, Long> collectDao;
    private Dao<PictureEntity, Long> pictureDao;
    private Dao<EntranceExitEntity, Long> entranceExitDao;
    private Dao<SubwayLineEntity, Long> subwayLineDao;
    private Dao<LocationDataEntity, Long> locationDataDao;
    private static final String DATABASE_NAME = "indoor_location.db";

    /**
     * Raising this makes the helper call onUpgrade, whose empty body leaves existing tables
     * unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public static IndoorLocationDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initialises this holder only when getInstance first reads INSTANCE, which gives
     * lazy, once-only construction.
     */
    private static class SingletonHolder {
        private static final IndoorLocationDB INSTANCE = new IndoorLocationDB();
    }

    private IndoorLocationDB() {
        // Whatever Constants.APP holds at the first getInstance call becomes this helper's context
        // for as long as it lives.
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        mayInit();
    }

    /**
     * createTableIfNotExists skips tables that already exist, so repeated calls do no harm. All
     * five calls share one try block, so a failure stops the remaining tables from being created.
     */
    private void mayInit() {
        try {
            TableUtils.createTableIfNotExists(this.connectionSource, CollectEntity.class);
            TableUtils.createTableIfNotExists(this.connectionSource, PictureEntity.class);
            TableUtils.createTableIfNotExists(this.connectionSource, EntranceExitEntity.class);
            TableUtils.createTableIfNotExists(this.connectionSource, SubwayLineEntity.class);
            TableUtils.createTableIfNotExists(this.connectionSource, LocationDataEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.d("ljx", e.getMessage());
        }
    }

    /**
     * Drops the same five tables. The third argument tells OrmLite to ignore errors for each
     * table, such as a table that does not exist.
     */
    private void dropAllTable() {
        try {
            TableUtils.dropTable(connectionSource, CollectEntity.class, true);
            TableUtils.dropTable(connectionSource, PictureEntity.class, true);
            TableUtils.dropTable(connectionSource, EntranceExitEntity.class, true);
            TableUtils.dropTable(connectionSource, SubwayLineEntity.class, true);
            TableUtils.dropTable(connectionSource, LocationDataEntity.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty, so changing the schema of an entity needs more than a version bump.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    public Dao<CollectEntity, Long> collectDao() {
        // The DAO is built only while the field is null. A failed getDao leaves it null, so this
        // returns null and a later call retries. The other four accessors follow the same pattern.
        if (collectDao == null) {
            try {
                collectDao = getDao(CollectEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return collectDao;
    }

    public Dao<SubwayLineEntity, Long> subwayLineDao() {
        if (subwayLineDao == null) {
            try {
                subwayLineDao = getDao(SubwayLineEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return subwayLineDao;
    }

    public Dao<PictureEntity, Long> pictureDao() {
        if (pictureDao == null) {
            try {
                pictureDao = getDao(PictureEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return pictureDao;
    }

    public Dao<EntranceExitEntity, Long> entranceExitDao() {
        if (entranceExitDao == null) {
            try {
                entranceExitDao = getDao(EntranceExitEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return entranceExitDao;
    }

    public Dao<LocationDataEntity, Long> locationDataDao() {
        if (locationDataDao == null) {
            try {
                locationDataDao = getDao(LocationDataEntity.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return locationDataDao;
    }
}

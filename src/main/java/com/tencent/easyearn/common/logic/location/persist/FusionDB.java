/*
 * SQLite helper, built on ORMLite, for one named database file holding the OriginLocation,
 * MatchLocation and FreqLocation tables. The Android helper calls onCreate when the file is first
 * created, which builds all three tables. Each get…Dao method creates its DAO on first use and
 * caches it. The three repo classes take their DAO from here in their constructors.
 */
package com.tencent.easyearn.common.logic.location.persist;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;

import java.sql.SQLException;

public class FusionDB extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version handed to the helper; a stored file with a lower version makes the helper
     * call onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private String dbName;
    private Dao<OriginLocation, Long> mLocationDao = null;
    private Dao<LocalMatchLocation, Long> mMatchLocationDao = null;
    private Dao<FreqLocation, Long> mFreqLocationDao = null;

    public FusionDB(String dbName) {

        // Constants.APP is passed as the Context, and the null cursor factory selects SQLite's
        // default.
        super(Constants.APP, dbName, null, DATABASE_VERSION);
        this.dbName = dbName;

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            /**
             * 创建原始数据表
             */
            createTable(connectionSource, OriginLocation.class);
            /**
             * 创建本地匹配定位点表
             */
            createTable(connectionSource, LocalMatchLocation.class);
            /**
             * create freqlocation table
             */
            createTable(connectionSource, FreqLocation.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Each table is created under its own catch, so a SQLException for one table is printed and
     * the remaining tables are still created.
     */
    private void createTable(ConnectionSource connectionSource, Class table) {
        try {
            TableUtils.createTable(connectionSource, table);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public String getDBPath() {
        // dbName is kept only so that the file path can be resolved through the Context.
        return Constants.APP.getDatabasePath(dbName).getPath();
    }


    public Dao<OriginLocation, Long> getLocationDao() {

        // If getDao throws, the error is printed and the field stays null. This call then returns
        // null, and the next call tries again.
        if (mLocationDao == null) {
            try {
                mLocationDao = getDao(OriginLocation.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return mLocationDao;
    }

    public Dao<LocalMatchLocation, Long> getMatchLocationDao() {
        if (mMatchLocationDao == null) {
            try {
                mMatchLocationDao = getDao(LocalMatchLocation.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mMatchLocationDao;
    }

    public Dao<FreqLocation, Long> getFreqLocationDao() {
        if (mFreqLocationDao == null) {
            try {
                mFreqLocationDao = getDao(FreqLocation.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mFreqLocationDao;
    }
}

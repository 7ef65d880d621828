/*
 * Opens the SQLite file easyearn_common.db through OrmLite, builds its tables on first install,
 * migrates older files step by step, and hands out one cached DAO per table. The single instance
 * comes from getInstance and is built lazily by a holder class. onCreate and onUpgrade are called
 * by the Android open-helper machinery when the database is first opened, not by app code.
 * Repositories such as GroupItemRepo fetch their DAO here and share this one connection source.
 */
package com.tencent.easyearn.common.logic.data.persist;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.util.feedback.ReportMsg;

import java.sql.SQLException;

/**
 * Database helper which creates and upgrades the database and provides the DAOs for the app.
 *
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = DatabaseHelper.class.getSimpleName();

    // name of the database file
    private static final String DATABASE_NAME = "easyearn_common.db";

    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 3;

    // cached DAO objects, created on first access
    private Dao<CommonKeyValue, String> mCommonKeyValueDao = null;
    private Dao<GroupItem, Long> mGroupItemDao = null;
    private Dao<ReportMsg, Integer> mReportMsgDao = null;

    /**
     * Private, so instances come only through getInstance. Constants.APP is passed as the Android
     * context, and null selects the default cursor factory.
     */
    private DatabaseHelper() {
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The JVM initialises mThis the first time getInstance touches this class, so the helper is
     * built lazily and only once per class loader.
     */
    static class SingleTon {
        static DatabaseHelper mThis = new DatabaseHelper();
    }

    public static DatabaseHelper getInstance() {
        return SingleTon.mThis;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource supportSource) {
        try {
            // Each table goes through createTable, which catches its own SQLException, so a
            // failure on one table still lets the later ones be attempted.
            createTable(supportSource, CommonKeyValue.class);
            createTable(supportSource, GroupItem.class);
            createTable(supportSource, ReportMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createTable(ConnectionSource supportSource, Class clazz) {
        try {
            TableUtils.createTable(supportSource, clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource supportSource, int oldVersion, int newVersion) {
        // The steps add up and run in order. Upgrading from version 1 runs all three blocks.
        // Upgrading from version 2 skips creating GroupItem and runs the other two.
        if (oldVersion < 2) {
            createTable(supportSource, GroupItem.class);
        }

        if (oldVersion < 3) {
            createTable(supportSource, ReportMsg.class);
        }

        if (oldVersion < 4) {
            // The DEFAULT '' gives rows that already exist an empty versionCode. Unlike the
            // createTable steps, this execSQL has no try, so an SQL error here leaves onUpgrade.
            String UPDATE = "ALTER TABLE  feedback_report_msg " + " ADD COLUMN  versionCode" + " TEXT" + " DEFAULT" + " '' ";
            database.execSQL(UPDATE);
        }

    }

    private void renameTable(SQLiteDatabase database, String tableName, String newName) {
        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE ");
        sb.append(tableName);
        sb.append(" RENAME TO ");
        sb.append(newName);
        sb.append(";");
        try {
            database.execSQL(sb.toString());
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    private void addColumn(SQLiteDatabase database, String tableName, String columnName, String columnType) {
        StringBuilder sb = new StringBuilder();
        sb.append("ALTER TABLE ");
        sb.append(tableName);
        sb.append(" ADD COLUMN ");
        sb.append(columnName);
        sb.append(" ");
        sb.append(columnType);
        sb.append(";");
        try {
            database.execSQL(sb.toString());
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao<CommonKeyValue, String> getCommonKeyValueDao() {
        // Built on the first call and kept. If getDao throws, the trace is printed and null is
        // returned, and the next call tries again. The other DAO getters follow the same pattern.
        if (mCommonKeyValueDao == null) {
            try {
                mCommonKeyValueDao = getDao(CommonKeyValue.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mCommonKeyValueDao;
    }

    public Dao<GroupItem, Long> getGroupItemDao() {
        if (mGroupItemDao == null) {
            try {
                mGroupItemDao = getDao(GroupItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mGroupItemDao;
    }

    public Dao<ReportMsg, Integer> getReportMsgDao() {
        if (mReportMsgDao == null) {
            try {
                mReportMsgDao = getDao(ReportMsg.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mReportMsgDao;
    }

    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // Delegates to OrmLite's close. The cached DAO fields keep their references.
        super.close();

    }
}

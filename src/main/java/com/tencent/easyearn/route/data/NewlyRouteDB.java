/*
 * Opens the app's SQLite file for the older road-capture flow through ORMLite and hands out one
 * DAO per table. The helper is a lazily built singleton that reads the application context from
 * ContextHolder, so that context must be set before the first getInstance. The repos call the
 * synchronized DAO getters, which build each DAO on demand and keep it in a field.
 */
package com.tencent.easyearn.route.data;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.easyearn.route.data.db.NewlyErrorItem;
import com.tencent.easyearn.route.data.db.NewlyRecordItem;
import com.tencent.easyearn.route.data.db.NewlyTaskItem;

import java.sql.SQLException;

/**
 * 旧版道路自采（route）的 ORMLite 数据库：任务统计、轨迹点记录、报错记录三张表，单例。
 * 表在首次打开时按数据类建立；各 DAO 第一次取用时创建并缓存，取不到时返回 null、下次再试。
 */
public class NewlyRouteDB extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "com.tencent.easyearn.route.newly.db";
    /**
     * onUpgrade only adds missing tables, so raising this number creates new tables but leaves
     * existing ones, and their columns, unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Both onCreate and onUpgrade walk this array, so a new entity class must be added here to get
     * a table.
     */
    private static final Class<?>[] TABLES = {
            NewlyTaskItem.class, NewlyRecordItem.class, NewlyErrorItem.class,
    };

    private Dao<NewlyTaskItem, Long> mTaskItemDao;
    private Dao<NewlyRecordItem, Long> mRecordItemDao;
    private Dao<NewlyErrorItem, Long> mErrorItemDao;

    private static class SingletonHolder {
        private static final NewlyRouteDB INSTANCE = new NewlyRouteDB();
    }

    public static NewlyRouteDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NewlyRouteDB() {
        // The null argument is the cursor factory, so SQLite's default one is used.
        super(ContextHolder.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        createTables(connectionSource);
    }

    /** 每张表单独建，一张失败不影响其他 */
    private static void createTables(ConnectionSource connectionSource) {
        for (Class<?> table : TABLES) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, table);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getDao throws SQLException when the DAO can't be built; that is logged and mapped to null.
     */
    private <T> Dao<T, Long> dao(Class<T> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * synchronized so that two threads asking at once get the same cached DAO instead of building
     * two.
     */
    public synchronized Dao<NewlyTaskItem, Long> getTaskItemDao() {
        if (mTaskItemDao == null) {
            mTaskItemDao = dao(NewlyTaskItem.class);
        }
        return mTaskItemDao;
    }

    public synchronized Dao<NewlyRecordItem, Long> getRecordItemDao() {
        if (mRecordItemDao == null) {
            mRecordItemDao = dao(NewlyRecordItem.class);
        }
        return mRecordItemDao;
    }

    public synchronized Dao<NewlyErrorItem, Long> getErrorItemDao() {
        if (mErrorItemDao == null) {
            mErrorItemDao = dao(NewlyErrorItem.class);
        }
        return mErrorItemDao;
    }
}

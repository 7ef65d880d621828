/*
 * Single ORMLite SQLite helper for the capture data tables. The instance is built lazily through
 * the holder class on the first getInstance call, and it takes its context from
 * ContextHolder.getAppContext() at that moment. onCreate and onUpgrade both just create any
 * missing table listed in TABLES. Each getter fetches one DAO and caches it under the instance
 * lock.
 */
package com.tencent.routebase.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.logic.ContextHolder;
import com.tencent.routebase.persistence.data.ErrorItem;
import com.tencent.routebase.persistence.data.FlatmapItem;
import com.tencent.routebase.persistence.data.GroupItem;
import com.tencent.routebase.persistence.data.ObstacleItem;
import com.tencent.routebase.persistence.data.PictureItem;
import com.tencent.routebase.persistence.data.TaskItem;
import com.tencent.routebase.persistence.data.TrackItem;

import java.sql.SQLException;

/**
 * 采集数据（任务、轨迹、分组、照片、打点、障碍物、平面图）的 ORMLite 数据库，单例。
 * 表在首次打开时按数据类建立；各 DAO 第一次取用时创建并缓存，取不到时返回 null、下次再试。
 */
public class OrmDB extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "com.tencent.routebase.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Tables are created in this order. A class added here reaches a fresh install right away,
     * while an existing install only gets it when onUpgrade runs after DATABASE_VERSION is raised.
     */
    private static final Class<?>[] TABLES = {
            PictureItem.class, TaskItem.class, TrackItem.class, GroupItem.class,
            ErrorItem.class, ObstacleItem.class, FlatmapItem.class,
    };

    private Dao<PictureItem, Long> mPictureItemDao;
    private Dao<TaskItem, Long> mTaskItemDao;
    private Dao<TrackItem, Long> mTrackItemDao;
    private Dao<GroupItem, Long> mGroupItemDao;
    private Dao<ErrorItem, Long> mErrorItemDao;
    private Dao<ObstacleItem, Long> mObstacleItemDao;
    private Dao<FlatmapItem, Long> mFlatmapItemDao;

    /**
     * Initialization-on-demand holder: the JVM initializes SingletonHolder once, on first access,
     * so getInstance needs no locking.
     */
    private static class SingletonHolder {
        private static final OrmDB INSTANCE = new OrmDB();
    }

    public static OrmDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OrmDB() {
        super(ContextHolder.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is no migration. createTableIfNotExists leaves existing tables and their columns
        // as they are and only adds missing tables, so an upgrade drops no data.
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

    private <T> Dao<T, Long> dao(Class<T> clazz) {
        try {
            // Returns null on SQLException instead of throwing, so callers of the getters below
            // must handle null.
            return getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every getter below follows this pattern: synchronized on the singleton, so concurrent first
     * calls create the DAO only once.
     */
    public synchronized Dao<PictureItem, Long> getPictureItemDao() {
        if (mPictureItemDao == null) {
            mPictureItemDao = dao(PictureItem.class);
        }
        return mPictureItemDao;
    }

    public synchronized Dao<TaskItem, Long> getTaskItemDao() {
        if (mTaskItemDao == null) {
            mTaskItemDao = dao(TaskItem.class);
        }
        return mTaskItemDao;
    }

    public synchronized Dao<TrackItem, Long> getTrackItemDao() {
        if (mTrackItemDao == null) {
            mTrackItemDao = dao(TrackItem.class);
        }
        return mTrackItemDao;
    }

    public synchronized Dao<GroupItem, Long> getGroupItemDao() {
        if (mGroupItemDao == null) {
            mGroupItemDao = dao(GroupItem.class);
        }
        return mGroupItemDao;
    }

    public synchronized Dao<ErrorItem, Long> getErrorItemDao() {
        if (mErrorItemDao == null) {
            mErrorItemDao = dao(ErrorItem.class);
        }
        return mErrorItemDao;
    }

    public synchronized Dao<ObstacleItem, Long> getObstacleItemDao() {
        if (mObstacleItemDao == null) {
            mObstacleItemDao = dao(ObstacleItem.class);
        }
        return mObstacleItemDao;
    }

    public synchronized Dao<FlatmapItem, Long> getFlatmapItemDao() {
        if (mFlatmapItemDao == null) {
            mFlatmapItemDao = dao(FlatmapItem.class);
        }
        return mFlatmapItemDao;
    }
}

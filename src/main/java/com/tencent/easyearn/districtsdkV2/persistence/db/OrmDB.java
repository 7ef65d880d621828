/*
 * Keeps one process-wide OrmLite helper for the main database file and serves cached DAOs for its
 * seven entity tables. A new file gets every table from mayInit in onCreate. An older file goes
 * through onUpgrade, which logs the version pair, runs mayInit and then applies each ALTER or
 * create step whose oldVersion check matches. Each DAO getter builds its DAO on first use and
 * keeps it for later calls.
 */
package com.tencent.easyearn.districtsdkV2.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.FlatmapItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.ObstacleItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PictureItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TaskItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;

import java.sql.SQLException;

public class OrmDB extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "com.tencent.easyearn.db";
    /**
     * Files stored below 5 go through onUpgrade; with no oldVersion < 5 block, a file at version 4
     * gets only mayInit, which adds any listed table the file lacks.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String TAG = "OrmDB";

    private Dao<PictureItem, Long> mPictureItemDao;
    private Dao<TaskItem, Long> mTaskItemDao;
    private Dao<TrackItem, Long> mTrackItemDao;
    private Dao<GroupItem, Long> mGroupItemDao;
    private Dao<ErrorItem, Long> mErrorItemDao;
    private Dao<ObstacleItem, Long> mObstacleItemDao;
    private Dao<FlatmapItem, Long> mFlatmapItemDao;

    /**
     * Holder idiom: one instance, created on the first getInstance call, with class initialisation
     * preventing a second construction.
     */
    private static class SingletonHolder {
        private static final OrmDB INSTANCE = new OrmDB();
    }

    public static OrmDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OrmDB() {
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        mayInit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        LogUtils.d(TAG, "onUpgrade() called with: oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        mayInit();
        // Blocks run in order and build on each other: from version 1 all three run, adding
        // dead_line, then the obstacle table, then two erroritem columns.
        if (oldVersion < 2) {
            try {
                // Runs through the TaskItem DAO, whose executeRaw throws the checked
                // java.sql.SQLException caught here; the DEFAULT clause gives rows already in the
                // table a value for the new column.
                taskItemDao().executeRaw("ALTER TABLE `taskitem` ADD COLUMN dead_line TEXT DEFAULT \'\';");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            try {
                // mayInit above already tried to create this table, so this call normally finds it
                // present; createTableIfNotExists makes repeating it harmless.
                TableUtils.createTableIfNotExists(connectionSource, ObstacleItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 4) {
            try {
                // Android's execSQL throws an unchecked exception, hence the broad catch; if the
                // first column fails, the second is not attempted.
                database.execSQL("ALTER TABLE erroritem ADD COLUMN error_msg_description TEXT");
                database.execSQL("ALTER TABLE erroritem ADD COLUMN colum_pic_set_id TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each table gets its own try so one failed create is printed and the others still run.
     * Existing tables are left as they are, columns included, which is why added columns come from
     * onUpgrade.
     */
    private void mayInit() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PictureItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, TaskItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, TrackItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, GroupItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, ErrorItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, ObstacleItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, FlatmapItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * First call fetches the DAO from OrmLite and caches it; if that throws, null is returned and
     * the next call tries again.
     */
    public Dao<PictureItem, Long> pictureItemDao() {
        if (mPictureItemDao == null) {
            try {
                mPictureItemDao = getDao(PictureItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mPictureItemDao;
    }

    public Dao<TaskItem, Long> taskItemDao() {
        if (mTaskItemDao == null) {
            try {
                mTaskItemDao = getDao(TaskItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mTaskItemDao;
    }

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

    public Dao<GroupItem, Long> groupItemDao() {
        if (mGroupItemDao == null) {
            try {
                mGroupItemDao = getDao(GroupItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mGroupItemDao;
    }

    public Dao<ErrorItem, Long> errorItemDao() {
        if (mErrorItemDao == null) {
            try {
                mErrorItemDao = getDao(ErrorItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mErrorItemDao;
    }

    public Dao<ObstacleItem, Long> obstacleItemDao() {
        if (mObstacleItemDao == null) {
            try {
                mObstacleItemDao = getDao(ObstacleItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mObstacleItemDao;
    }

    public Dao<FlatmapItem, Long> flatmapItemDao() {
        if (mFlatmapItemDao == null) {
            try {
                mFlatmapItemDao = getDao(FlatmapItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Same caching as the other getters: null here means the lookup failed and will be retried
        // on the next call.
        return mFlatmapItemDao;
    }
}

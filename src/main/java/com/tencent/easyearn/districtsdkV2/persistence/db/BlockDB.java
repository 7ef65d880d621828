/*
 * Keeps one process-wide SQLite helper, built on OrmLite, for the block database file, and hands
 * out cached DAOs for its seven entity tables. Android's open-helper calls onCreate for a new file
 * and onUpgrade when the stored version is below DATABASE_VERSION. Both callbacks first run
 * mayInit so every table exists, and onUpgrade then patches older tables with ALTER statements.
 * Callers go through getInstance and then a DAO getter, which builds its DAO on first use and
 * reuses it after that.
 */
package com.tencent.easyearn.districtsdkV2.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.districtsdkV2.persistence.data.ErrorPoint;
import com.tencent.easyearn.districtsdkV2.persistence.data.GroupItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PathItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.PointItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TaskItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.TrackItem;
import com.tencent.easyearn.districtsdkV2.persistence.data.VideoItem;

import java.sql.SQLException;

public class BlockDB extends OrmLiteSqliteOpenHelper {
    /**
     * Name of the database file; changing it opens a separate, empty database instead of the
     * existing one.
     */
    private static final String DATABASE_NAME = "com.tencent.easyearn.block.db";
    /**
     * Compared with the version stored in the file; raising it triggers onUpgrade with the stored
     * value as oldVersion, so each schema step below is keyed on an oldVersion check.
     */
    private static final int DATABASE_VERSION = 4;

    private Dao<PointItem, Long> mPointItemDao;
    private Dao<VideoItem, Long> mVideoItemDao;
    private Dao<PathItem, Long> mPathItemDao;
    private Dao<TaskItem, Long> mTaskItemDao;
    private Dao<TrackItem, Long> mTrackItemDao;
    private Dao<GroupItem, Long> mGroupItemDao;
    private Dao<ErrorPoint, Long> mErrorPointDao;

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class, and JVM
     * class initialisation makes that construction happen once even under concurrent calls.
     */
    private static class SingletonHolder {
        private static final BlockDB INSTANCE = new BlockDB();
    }

    public static BlockDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private so getInstance is the only way in; Constants.APP is passed as the context and null
     * selects the default cursor factory.
     */
    private BlockDB() {
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called for a database file that has no schema yet; mayInit creates all seven tables from
     * their current class mappings.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        mayInit();
    }

    /**
     * Steps are cumulative: upgrading from version 2 skips the first block, then adds start_index
     * and end_index, then marker_desc. mayInit runs first so a table absent from the old file
     * exists before any ALTER touches it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        mayInit();
        if (oldVersion < 2) {
            //update trackItem add bearing, gps quality and motion columns.
            try {
                // SQLite adds one column per ALTER statement, and existing rows get NULL in each
                // new column since none declares a default. If one statement throws, the rest of
                // this block is skipped while the later blocks still run.
                database.execSQL("ALTER TABLE trackitem ADD COLUMN bearing REAL");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN gps_quality INTEGER");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN delta_angle REAL");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN delta_speed REAL");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_time LONG");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_main_type INTEGER");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_main_confidence REAL");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_main_desc TEXT");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_sub_type INTEGER");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_sub_confidence REAL");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_sub_desc TEXT");
                database.execSQL("ALTER TABLE trackitem ADD COLUMN motion_all_confidence TEXT");
            } catch (Exception e) {
                // execSQL reports failures with Android's unchecked SQLException, so catching
                // Exception keeps one failed step from aborting the whole upgrade; the error is
                // only printed.
                e.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            //update pointItem add startIndex and endIndex column
            try {
                database.execSQL("ALTER TABLE pointitem ADD COLUMN start_index INTEGER");
                database.execSQL("ALTER TABLE pointitem ADD COLUMN end_index INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 4) {
            try {
                database.execSQL("ALTER TABLE pointitem ADD COLUMN marker_desc TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates each table only when missing, each in its own try so a failure on one is printed and
     * the rest are still attempted. Uses the helper's inherited connectionSource rather than the
     * callback parameter.
     */
    private void mayInit() {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PointItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, VideoItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, PathItem.class);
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
            TableUtils.createTableIfNotExists(connectionSource, ErrorPoint.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazy, cached lookup shared by all seven getters: the first call asks OrmLite for the DAO and
     * stores it, later calls return the stored one.
     */
    public Dao<VideoItem, Long> videoItemDao() {
        if (mVideoItemDao == null) {
            try {
                mVideoItemDao = getDao(VideoItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Null when getDao threw; the field stays null, so the next call tries again.
        return mVideoItemDao;
    }

    public Dao<PathItem, Long> pathItemDao() {
        if (mPathItemDao == null) {
            try {
                mPathItemDao = getDao(PathItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mPathItemDao;
    }

    public Dao<PointItem, Long> pointItemDao() {
        if (mPointItemDao == null) {
            try {
                mPointItemDao = getDao(PointItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mPointItemDao;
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

    /**
     * Same pattern as the getters above: null after a failed lookup, retried on the next call.
     */
    public Dao<ErrorPoint, Long> errorPointDao() {
        if (mErrorPointDao == null) {
            try {
                mErrorPointDao = getDao(ErrorPoint.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mErrorPointDao;
    }
}

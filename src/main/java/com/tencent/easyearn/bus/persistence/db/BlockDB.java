/*
 * Opens the app's single SQLite database for bus data through OrmLite, creates its ten entity
 * tables, and migrates older schemas step by step up to the current version. Callers get the
 * shared instance from getInstance and then take a cached DAO from one of the accessor methods.
 * onCreate and onUpgrade first create any missing tables, and onUpgrade then runs the numbered
 * upgrade steps in ascending order. Most SQL and OrmLite failures are caught and printed rather
 * than thrown, so opening the database carries on after a failed step.
 */
package com.tencent.easyearn.bus.persistence.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tencent.easyearn.bus.persistence.data.FanStationItem;
import com.tencent.easyearn.bus.persistence.data.LineCheckInItem;
import com.tencent.easyearn.bus.persistence.data.PictureItem;
import com.tencent.easyearn.bus.persistence.data.RTBusLineItem;
import com.tencent.easyearn.bus.persistence.data.RTStationItem;
import com.tencent.easyearn.bus.persistence.data.RouteItem;
import com.tencent.easyearn.bus.persistence.data.ServerTrackItem;
import com.tencent.easyearn.bus.persistence.data.StationConfigItem;
import com.tencent.easyearn.bus.persistence.data.StationItem;
import com.tencent.easyearn.bus.persistence.data.TrackItem;
import com.tencent.easyearn.bus.persistence.repo.RouteItemRepository;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.util.feedback.FeedBack;
import com.tencent.easyearn.util.feedback.MsgType;

import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BlockDB extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "com.tencent.easyearn.bus.db";
    /**
     * Raising this number makes the platform helper call onUpgrade with the stored and new
     * versions. A new step needs a case in onUpgrade keyed on the version just below this one.
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Each DAO field is filled on first use by its accessor and then reused. It stays null if
     * getDao throws.
     */
    private Dao<TrackItem, Long> mTrackItemDao;
    private Dao<PictureItem, Long> mPictureDao;
    private Dao<RouteItem, Long> mRouteDao;
    private Dao<StationItem, Long> mStationDao;
    private Dao<StationConfigItem, Long> mStationConfigDao;
    private Dao<ServerTrackItem, Long> mServerTrackDao;
    private Dao<FanStationItem, Long> mFanStationDao;
    private Dao<RTStationItem, Long> mRTStationDao;
    private Dao<RTBusLineItem, Long> mRTBusLineDao;
    private Dao<LineCheckInItem, Long> mLineCheckInDao;

    /**
     * Returns the one helper per process. The holder class is initialised on the first call, and
     * the JVM's class-initialisation rules make sure the constructor runs only once.
     */
    public static BlockDB getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BlockDB INSTANCE = new BlockDB();
    }


    private BlockDB() {
        // Constants.APP is passed as the context. The null argument means no custom cursor
        // factory.
        super(Constants.APP, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A fresh install gets every current table from mayInit, built from the entity classes. No
        // upgrade steps run.
        mayInit();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {


        // Missing tables are created before the steps run, so a table absent at the old version
        // already exists with the current entity columns when a later ALTER targets it. SQLite
        // rejects ADD COLUMN for a column name that already exists; such failures land in the
        // steps' catch blocks.
        mayInit();

        // Each pass runs the step that moves the schema from oldVersion to oldVersion + 1. For
        // example, stored version 5 with newVersion 8 runs cases 5, 6 and 7, which are
        // upgradeVersion6, 7 and 8. A version with no case only advances the counter.
        while (oldVersion < newVersion) {

            switch (oldVersion) {
                case 1:
                    //Database Version 2 表routeitem  添加route_price_txt字段 迁移oldRoutePrice;
                    upgradeVersion2(sqLiteDatabase);
                    break;
                case 2:
                    // 升级DB,  Database Version 3 删掉所有的表 重新构建
                    upgradeVersion3();
                    break;
                case 3:
                    // 升级DB,  Database Version 4 添加表：FanStationItem 和 字段routeitem -> current_index
                    upgradeVersion4(sqLiteDatabase);
                    break;
                case 4:
                    //Database Version 5 表pictureItem 添加picDirection cameraAzimuthAngle cameraPitchAngle cameraRollAngle
                    upgradeVersion5(sqLiteDatabase);
                    break;
                case 5:
                    //Database Version 6  rtStationItem 和 rtbuslineitem 重建表并复制数据
                    upgradeVersion6(sqLiteDatabase);
                    break;
                case 6:
                    //Database Version 7 fanstationitem新增加3个字段 routeitem新增加6个字段
                    upgradeVersion7(sqLiteDatabase);
                    break;
                case 7:
                    //Database Version 8 fanstationitem新增加2个字段
                    upgradeVersion8(sqLiteDatabase);
                    break;
            }
            // The increment sits outside the switch, so the loop ends after exactly newVersion
            // minus oldVersion passes.
            oldVersion++;


        }
    }


    private void upgradeVersion2(SQLiteDatabase database) {
        //Database Version 2 表routeitem  添加route_price_txt字段 迁移oldRoutePrice;
        try {
            // Both the ALTER and the data copy sit in one try, so if the column add throws, the
            // migration below is never started.
            database.execSQL("ALTER TABLE routeitem ADD COLUMN route_price_txt TEXT");
            //数据迁移
            RouteItemRepository.instance().queryAll().flatMap(new Func1<List<RouteItem>, Observable<RouteItem>>() {
                @Override
                public Observable<RouteItem> call(List<RouteItem> routeItems) {
                    return Observable.from(routeItems);
                }
            }).map(new Func1<RouteItem, Boolean>() {
                @Override
                public Boolean call(RouteItem routeItem) {
                    if (routeItem != null) {
                        // Copies the value from the old price getter into the field set by
                        // setRoutePrice, then saves the row. A null item is skipped and yields
                        // false.
                        routeItem.setRoutePrice(routeItem.getOldRoutePrice());
                        return RouteItemRepository.instance().update(routeItem);
                    }
                    return false;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
                // The per-item update results are discarded. Only errors are handled, by printing
                // them.
                @Override
                public void call(Boolean aBoolean) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void upgradeVersion3() {
        // This step discards all stored rows of every table and rebuilds the tables from the
        // current entity classes.
        dropAllTable();
        mayInit();
    }

    private void upgradeVersion4(SQLiteDatabase database) {
        // 升级DB,  Database Version 4 添加表：FanStationItem 和 字段routeitem -> current_index
        try {
            // The table may already exist because onUpgrade called mayInit first, so only a
            // missing table is created here.
            TableUtils.createTableIfNotExists(connectionSource, FanStationItem.class);
            database.execSQL("ALTER TABLE routeitem ADD COLUMN current_index INTEGER");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void upgradeVersion5(SQLiteDatabase database) {
        //Database Version 5 表pictureItem 添加picDirection cameraAzimuthAngle cameraPitchAngle cameraRollAngle
        try {
            // All four columns share one try, so a failure skips the ALTERs after it in this step.
            database.execSQL("ALTER TABLE pictureitem ADD COLUMN pic_direction REAL");
            database.execSQL("ALTER TABLE pictureitem ADD COLUMN camera_pitch_angle REAL");
            database.execSQL("ALTER TABLE pictureitem ADD COLUMN camera_azimuth_angle REAL");
            database.execSQL("ALTER TABLE pictureitem ADD COLUMN camera_roll_angle REAL");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void upgradeVersion6(SQLiteDatabase database) {
        //Database Version 6  rtStationItem 和 rtbuslineitem 重建表并复制数据
        database.beginTransaction();
        try {

            database.execSQL("alter table " + "rt_station_item" + " rename to " + "rt_station_item_tmp");
            database.execSQL("alter table " + "rt_bus_line_item" + " rename to " + "rt_bus_line_item_tmp");
            // The renames free the original names, so both tables are recreated here from the
            // current entity definitions.
            TableUtils.createTableIfNotExists(connectionSource, RTStationItem.class);
            TableUtils.createTableIfNotExists(connectionSource, RTBusLineItem.class);
            // The copy uses select * without a column list. It therefore depends on each rebuilt
            // table having the same number and order of columns as its renamed copy.
            String copyDatabase = "insert into " + "rt_station_item" + " select * from " + "rt_station_item_tmp";
            String copyDatabase2 = "insert into " + "rt_bus_line_item" + " select * from " + "rt_bus_line_item_tmp";

            database.execSQL(copyDatabase);
            database.execSQL(copyDatabase2);
            // The temporary tables are dropped only after both copies have succeeded, because any
            // earlier failure jumps straight to the catch.
            database.execSQL("drop table " + "rt_station_item_tmp");
            database.execSQL("drop table " + "rt_bus_line_item_tmp");
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    private void upgradeVersion7(SQLiteDatabase database) {
        //Database Version 7 fanstationitem新增加3个字段 routeitem新增加6个字段
        try {
            // A failure stops the remaining ALTERs of the same table in this step and is reported
            // to FeedBack; the upgrade still goes on to step 8.
            database.execSQL("ALTER TABLE " + "fanstationitem" + " ADD COLUMN ticket_type" + " INTEGER");
            database.execSQL("ALTER TABLE " + "fanstationitem" + " ADD COLUMN ticket_fee" + " REAL");
            database.execSQL("ALTER TABLE " + "fanstationitem" + " ADD COLUMN station_comment_type" + " TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report("upgradeVersion7" + e.getMessage(), MsgType.USER_ACTION,
                    com.tencent.easyearn.util.feedback.Module.BUS);
        }
        // The routeitem ALTERs have their own try, so a failure on fanstationitem does not stop
        // these six from being tried.
        try {
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN new_line_name" + " TEXT");
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN outage_type" + " INTEGER");
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN outage_desc" + " TEXT");
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN non_bus_desc" + " TEXT");
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN yingyun_recovery" + " TEXT");
            database.execSQL("ALTER TABLE " + "routeitem" + " ADD COLUMN repeat_line" + " TEXT");
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report("upgradeVersion7" + e.getMessage(), MsgType.USER_ACTION,
                    com.tencent.easyearn.util.feedback.Module.BUS);
        }

    }
    private void upgradeVersion8(SQLiteDatabase database) {
        //Database Version 8 fanstationitem新增加2个字段
        try {
            // If the first ALTER throws, the second is skipped. The error is reported with this
            // step's name prefixed to the exception message.
            database.execSQL("ALTER TABLE " + "fanstationitem" + " ADD COLUMN first_station_comment_type" + " INTEGER");
            database.execSQL("ALTER TABLE " + "fanstationitem" + " ADD COLUMN end_station_comment_type" + " INTEGER");
        } catch (Exception e) {
            e.printStackTrace();
            FeedBack.INSTANCE.report("upgradeVersion8" + e.getMessage(), MsgType.USER_ACTION,
                    com.tencent.easyearn.util.feedback.Module.BUS);
        }

    }
     /*
     * 判断和初始化数据表
     * */

    private void mayInit() {
        // Each of the first six tables has its own try, so one failing create does not stop the
        // rest.
        try {
            TableUtils.createTableIfNotExists(connectionSource, TrackItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            TableUtils.createTableIfNotExists(connectionSource, RouteItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            TableUtils.createTableIfNotExists(connectionSource, StationItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            TableUtils.createTableIfNotExists(connectionSource, PictureItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            TableUtils.createTableIfNotExists(connectionSource, StationConfigItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            TableUtils.createTableIfNotExists(connectionSource, ServerTrackItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // These four creates share one try, so an exception skips every create after it in this
        // group.
        try {
            TableUtils.createTableIfNotExists(connectionSource, FanStationItem.class);

            TableUtils.createTableIfNotExists(connectionSource, RTStationItem.class);

            TableUtils.createTableIfNotExists(connectionSource, LineCheckInItem.class);

            TableUtils.createTableIfNotExists(connectionSource, RTBusLineItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from upgradeVersion3. The true flag tells OrmLite to ignore errors from the drop,
     * such as a table that is not there. Like mayInit, the first six drops each have their own try
     * while the last four share one.
     */
    private void dropAllTable() {
        try {
            TableUtils.dropTable(connectionSource, TrackItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableUtils.dropTable(connectionSource, RouteItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableUtils.dropTable(connectionSource, StationItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableUtils.dropTable(connectionSource, PictureItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableUtils.dropTable(connectionSource, StationConfigItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TableUtils.dropTable(connectionSource, ServerTrackItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TableUtils.dropTable(connectionSource, FanStationItem.class, true);

            TableUtils.dropTable(connectionSource, RTStationItem.class, true);

            TableUtils.dropTable(connectionSource, RTBusLineItem.class, true);

            TableUtils.dropTable(connectionSource, LineCheckInItem.class, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every DAO accessor works the same way: it calls getDao once and keeps the result. If getDao
     * throws, the method prints the error and returns null, and the next call tries again.
     */
    public Dao<ServerTrackItem, Long> serverTrackItemDao() {
        if (mServerTrackDao == null) {
            try {
                mServerTrackDao = getDao(ServerTrackItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mServerTrackDao;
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

    public Dao<StationConfigItem, Long> stationConfigDao() {
        if (mStationConfigDao == null) {
            try {
                mStationConfigDao = getDao(StationConfigItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mStationConfigDao;
    }
    public Dao<FanStationItem, Long> fanStationDao() {
        if (mFanStationDao == null) {
            try {
                mFanStationDao = getDao(FanStationItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // A null return here means getDao failed for FanStationItem and the exception has already
        // been printed.
        return mFanStationDao;
    }

    public Dao<RTStationItem, Long> rtStationDao() {
        if (mRTStationDao == null) {
            try {
                mRTStationDao = getDao(RTStationItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mRTStationDao;
    }

    public Dao<RTBusLineItem, Long> rtBusLineDao() {
        if (mRTBusLineDao == null) {
            try {
                mRTBusLineDao = getDao(RTBusLineItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mRTBusLineDao;
    }

    public Dao<LineCheckInItem, Long> lineCheckInDao() {
        if (mLineCheckInDao == null) {
            try {
                mLineCheckInDao = getDao(LineCheckInItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Callers get null if the LineCheckInItem DAO could not be built, so they must check the
        // result before use.
        return mLineCheckInDao;
    }
}

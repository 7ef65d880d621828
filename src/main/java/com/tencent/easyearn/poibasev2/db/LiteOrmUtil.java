/*
 * Lazily creates one pair of LiteOrm handles over the same database file, a cascade one that also
 * saves and loads related objects such as picture lists and a single-table one, and upgrades the
 * schema when the stored version is older. The holder class builds the instance on the first
 * getInstance call, and the constructor configures both handles from one shared config. The
 * upgrade listener adds columns to PoiCollectInfoDTO and PoiPictureDTO for every version step the
 * stored database has not reached.
 */
package com.tencent.easyearn.poibasev2.db;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.framework.network.ApiConfig;

public class LiteOrmUtil {

    /**
     * Each constant is the schema version that introduced a set of columns; onUpdate adds that set
     * when the stored version is below it.
     */
    private static final int DB_VERSION = 2;
    private static final int DB_GROUP_VERSION = 3;
    private static final int DB_STATION_VERSION = 4;
    private static final int DB_DISMISS_VERSION = 5;
    private static final int DB_SELECT_POI = 6;
    private static final int DB_TRAFFIC = 7;
    private static final int DB_NORMAL_POI = 8;
    private static final int DB_FACILITY_COMMENT = 9;
    private static final int DB_WIFI_INFO = 10;
    private static final String DB_NAME = "liteorm_db_poiv2";


    private LiteOrm mCascadeDb;
    private LiteOrm mSingleDb;

    private LiteOrmUtil() {
        init();
    }

    public static LiteOrmUtil getInstance() {
        return LiteOrmUtilHolder.INSTANCE;
    }

    /**
     * The nested holder defers construction until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class LiteOrmUtilHolder {
        private static final LiteOrmUtil INSTANCE = new LiteOrmUtil();
    }

    /**
     * Runs from the constructor after field initializers, so onUpdateListener is already set when
     * the config reads it. The version is DB_WIFI_INFO, the highest step, so a new step needs a
     * new constant, this version raised to it, and a matching block in onUpdate.
     */
    private void init() {
        DataBaseConfig config = new DataBaseConfig(Constants.APP);
        config.dbName = DB_NAME;
        config.debugged = ApiConfig.isUseDebugApi();
        config.dbVersion = DB_WIFI_INFO;
        config.onUpdateListener = onUpdateListener;
        mCascadeDb = LiteOrm.newCascadeInstance(config);
        mSingleDb = LiteOrm.newSingleInstance(config);
    }

    public LiteOrm getCascadeDb() {
        return this.mCascadeDb;
    }

    public LiteOrm getSingleDb() {
        return this.mSingleDb;
    }

    /**
     * Blocks run in ascending order and are not exclusive, so an old database receives every later
     * step; e.g. oldVersion 7 upgrading to 10 adds foundState and openState, then the picture
     * comment, then wifiInfo.
     */
    private SQLiteHelper.OnUpdateListener onUpdateListener
            = new SQLiteHelper.OnUpdateListener() {
        @Override
        public void onUpdate(SQLiteDatabase database, int oldVersion, int newVersion) {
            // execStep catches its own errors, so one failing ALTER, such as a column that already
            // exists, does not skip the steps after it.
            try {
                if (oldVersion < DB_VERSION) {
                    // Column defaults match the entity field defaults, such as posType -1 for
                    // POI_POS_TYPE_INVALID.
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  posType INTEGER DEFAULT -1");
                }
                if (oldVersion < DB_GROUP_VERSION) {
                    execStep(database, "ALTER TABLE  PoiPictureDTO  ADD COLUMN  entryGroup INTEGER DEFAULT 0");
                }
                if (oldVersion < DB_STATION_VERSION) {
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  info_id TEXT DEFAULT '' ");
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  tag TEXT DEFAULT '' ");
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  priority INTEGER DEFAULT 0 ");
                }
                if (oldVersion < DB_DISMISS_VERSION) {
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  dismissReason TEXT DEFAULT '' ");
                }
                if (oldVersion < DB_SELECT_POI) {
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  targetLatitude DOUBLE;");
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  targetLongitude DOUBLE;");
                }
                if (oldVersion < DB_TRAFFIC) {
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  collect_method INTEGER DEFAULT 0 ");
                }
                if (oldVersion < DB_NORMAL_POI) {
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  foundState INTEGER DEFAULT -1 ");
                    execStep(database, "ALTER TABLE  PoiCollectInfoDTO  ADD COLUMN  openState INTEGER DEFAULT -1 ");
                }
                if (oldVersion < DB_FACILITY_COMMENT) {
                    execStep(database, "ALTER TABLE  PoiPictureDTO  ADD COLUMN  comment TEXT DEFAULT '' ");
                }
                if (oldVersion < DB_WIFI_INFO) {
                    execStep(database, "ALTER TABLE  PoiPictureDTO  ADD COLUMN  wifiInfo TEXT DEFAULT '' ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Errors are printed and swallowed, so callers cannot tell whether a step was applied.
     */
    private static void execStep(SQLiteDatabase database, String sql) {
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

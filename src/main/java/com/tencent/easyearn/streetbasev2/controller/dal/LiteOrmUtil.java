/*
 * Opens one local database file and exposes it as two LiteOrm handles, a cascading one and a
 * non-cascading one, both built in init() from the same config. The single instance is created
 * lazily on the first getInstance() call through the holder class. The config sets the schema
 * version to WIFI_AND_GPS and installs onUpdateListener, which adds the newer columns to older
 * database files.
 */
package com.tencent.easyearn.streetbasev2.controller.dal;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.tencent.easyearn.common.util.Constants;

public class LiteOrmUtil {

    /**
     * Each constant is both a schema version and the threshold for its block in onUpdate;
     * config.dbVersion uses the newest one, WIFI_AND_GPS.
     */
    private static final int ERROR_INFO_VERSION = 2; //异常信息版本
    private static final int WIFI_AND_GPS = 3; //wifi与gps版本
    private static final String DB_NAME = "liteorm_db";

    private LiteOrm mCascadeDb; //级联数据库。针对操作数据对象以及其内部持有对象进行关联处理
    private LiteOrm mSingleDb; //非级联的孤立数据库。一般只有特殊需求才使用

    /**
     * Given to the config in init(); the database runs it when the stored version is below
     * config.dbVersion, which is 3.
     */
    private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {
        // Each block runs when the stored version is older, so a database at version 1 gets both
        // blocks in order. A failing statement is only printed, and the rest still run.
        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                if (oldVersion < ERROR_INFO_VERSION) {
                    execStep(db, "ALTER TABLE  StreetTaskCollectionDTO  ADD COLUMN  comment TEXT DEFAULT ''");
                    execStep(db, "ALTER TABLE  StreetTaskCollectionDTO  ADD COLUMN  errorType INTEGER DEFAULT -1");
                }
                if (oldVersion < WIFI_AND_GPS) {
                    execStep(db, "ALTER TABLE  StreetTaskCollectPicDTO  ADD COLUMN  provider TEXT DEFAULT ''");
                    execStep(db, "ALTER TABLE  StreetTaskCollectPicDTO  ADD COLUMN  source_provider TEXT DEFAULT ''");
                    execStep(db, "ALTER TABLE  StreetTaskCollectionDTO  ADD COLUMN  gps_rssi INTEGER DEFAULT -1");
                    execStep(db, "ALTER TABLE  StreetTaskCollectionDTO  ADD COLUMN  accuracy REAL DEFAULT -1");
                    execStep(db, "ALTER TABLE  StreetTaskCollectionDTO  ADD COLUMN  wifiInfo TEXT DEFAULT ''");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * The per-statement catch lets a partly upgraded database, where some columns already exist,
     * still gain the columns it lacks.
     */
    private static void execStep(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private LiteOrmUtil() {
        init();
    }

    /**
     * The JVM initializes this holder class only on first access, so INSTANCE and its databases
     * are built once, lazily, without explicit locking.
     */
    private static class LiteOrmUtilHolder {
        private static final LiteOrmUtil INSTANCE = new LiteOrmUtil();
    }

    public static LiteOrmUtil getInstance() {
        return LiteOrmUtilHolder.INSTANCE;
    }

    private void init() {
        DataBaseConfig config = new DataBaseConfig(Constants.APP);
        config.dbName = DB_NAME;
        config.debugged = false;
        config.dbVersion = WIFI_AND_GPS;
        config.onUpdateListener = onUpdateListener;
        mCascadeDb = LiteOrm.newCascadeInstance(config);
        // Both handles share one config, so they read and write the same database file.
        mSingleDb = LiteOrm.newSingleInstance(config);
    }

    public LiteOrm getCascadeDb() {
        return mCascadeDb;
    }

    public LiteOrm getSingleDb() {
        return mSingleDb;
    }
}

/*
 * Creates and hands out the app's two LiteOrm handles, one cascading and one not, both opened from
 * one configuration with the same database name and version. The first getInstance call triggers
 * construction through the holder class, and the constructor runs init once.
 */
package com.tencent.easyearn.indoorbase.controller.dal;

import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.tencent.easyearn.common.util.Constants;

/**
 * 懒人专用OrmLite 基础工具类
 */

public class LiteOrmUtil {
    private static final String DB_NAME = "liteorm_db_indoorv2";
    private static final int DB_VERSION = 4;

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * init copies it into the config.
     */
    private SQLiteHelper.OnUpdateListener onUpdateListener = new SQLiteHelper.OnUpdateListener() {
        @Override
        public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    };

    private LiteOrm mCascadeDb; //支持级联model查找表
    private LiteOrm mSingleDb; //不支持级联model查找表

    private LiteOrmUtil(){
        init();
    }

    /**
     * 静态内部类的单例1
     */
    private static class LiteOrmUtilHolder{
        /**
         * Built when the holder class is first loaded, which the JVM does once and under a lock,
         * giving a lazy, thread-safe single instance.
         */
        private static final LiteOrmUtil INSTANCE = new LiteOrmUtil();
    }

    /**
     * 静态内部类的单例2
     */
    public static LiteOrmUtil getInstance(){
        return LiteOrmUtilHolder.INSTANCE;
    }

    private void init(){
        DataBaseConfig config = new DataBaseConfig(Constants.APP);
        config.dbName = DB_NAME;
        config.debugged = false; // close the log
        config.dbVersion = DB_VERSION; // set database version
        config.onUpdateListener = onUpdateListener; // set database update listener

        mCascadeDb = LiteOrm.newCascadeInstance(config);
        mSingleDb = LiteOrm.newSingleInstance(config);
    }

    public LiteOrm getCascadeDb(){
        return mCascadeDb;
    }

    public LiteOrm getSingleDb(){
        return mSingleDb;
    }
}

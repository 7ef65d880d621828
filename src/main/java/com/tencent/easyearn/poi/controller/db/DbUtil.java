/*
 * Creates one shared DbUtils handle, named by a digest of a fixed string, at schema version 1;
 * callers reach it through getInstance and then getDb.
 */
package com.tencent.easyearn.poi.controller.db;

import android.content.Context;

import com.tencent.easyearn.poi.common.db.DbConfig;
import com.tencent.easyearn.poi.common.db.DbUtils;
import com.tencent.easyearn.poi.common.db.util.SecurityUtils;

public class DbUtil {
    private static DbUtil dbUtil;
    private static String MID = "easyearn";
    private static int DB_VERSION = 1;
    private DbUtils db;

    public DbUtil(Context context) {
        init(context);
    }

    public static DbUtil getInstance(Context context) {
        if (dbUtil == null) {
            synchronized (DbUtil.class) {
                // This is checked again under the lock so that two threads which both saw null
                // still create only one instance. Later calls ignore the context they pass.
                if (dbUtil == null) {
                    dbUtil = new DbUtil(context);
                }
            }
        }
        return dbUtil;
    }

    private void init(Context context) {
        DbConfig dbConfig = new DbConfig(context, SecurityUtils.digest(MID), DB_VERSION);
        db = DbUtils.get(dbConfig);
    }

    public DbUtils getDb() {
        return db;
    }

}

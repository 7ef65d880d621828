/*
 * Upgrades the greenDAO SQLite schema. On every version change it first makes sure each entity
 * table exists. It then applies column additions and table creations, each guarded by the old
 * version number. Every step runs in its own try block, so a failing statement is printed and the
 * remaining steps still run.
 */
package com.tencent.easyearn.newlyroute.persistence.db;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.tencent.easyearn.newlyroute.persistence.entity.DaoMaster;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.ErrorLinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.FastErrorLinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.LineItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.LinkItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.ManualPreferEventDao;
import com.tencent.easyearn.newlyroute.persistence.entity.OrderItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.PackageItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.PictureItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.RecordItemDao;
import com.tencent.easyearn.newlyroute.persistence.entity.VideoItemDao;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Delegates to the generated greenDAO helper with the given database file name.
     */
    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        Log.d("GreenDao", "sqlite upgrade from " + oldVersion + " to " + newVersion);
        // Runs before the column additions so the tables they alter exist even on installs that
        // never had them.
        mayInit(db);

        if (oldVersion < 4) {
            // SQLite rejects an ALTER that adds a column which already exists; the catch prints it
            // and lets the later steps continue.
            try {
                db.execSQL("ALTER TABLE order_info_table ADD COLUMN record_state INTEGER");
                db.execSQL("ALTER TABLE order_info_table ADD COLUMN openid TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 5) {
            try {
                // The DEFAULT gives rows that already exist an order_state of 1.
                db.execSQL("ALTER TABLE order_info_table ADD COLUMN order_state INTEGER DEFAULT '1'");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 6) {
            try {
                // With true, greenDAO creates the table only if it does not exist, so after
                // mayInit this step changes nothing.
                FastErrorLinkItemDao.createTable(db, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE fast_error_table ADD COLUMN error_reason TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // These checks come after the newer ones, so an install older than version 3 gets
        // submit_rate added after the version 4 to 7 changes; the order table already exists from
        // mayInit.
        if (oldVersion < 2) {
            try {
                //orderInfo 表创建
                OrderItemDao.createTable(db, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 3) {
            try {
                db.execSQL("ALTER TABLE order_info_table ADD COLUMN submit_rate REAL");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates every entity table with the if-not-exists flag, each in its own try so one failure
     * does not skip the rest; repeating it on each upgrade leaves existing tables untouched.
     */
    private void mayInit(Database db) {
        try {
            PackageItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            RecordItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            LinkItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            ErrorItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            ErrorLinkItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            LineItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            VideoItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            PictureItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            ManualPreferEventDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            //orderInfo 表创建
            OrderItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            //快速标线入口上报点表
            FastErrorLinkItemDao.createTable(db, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

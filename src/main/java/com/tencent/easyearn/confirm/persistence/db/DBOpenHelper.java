/*
 * Brings an existing greenDAO SQLite database up to the current schema by running cumulative
 * migration steps in onUpgrade, each guarded by an oldVersion < N check. Every step that applies
 * runs in ascending order, so an old database passes through all later steps in one call. Each
 * step's statements share a try block that only prints a SQLException. A failed statement
 * therefore skips the rest of its step, while later steps still run.
 */
package com.tencent.easyearn.confirm.persistence.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tencent.easyearn.confirm.persistence.entity.DaoMaster;
import com.tencent.easyearn.confirm.persistence.entity.ErrorLinkItemDao;
import com.tencent.easyearn.confirm.persistence.entity.LinkItemDao;
import com.tencent.easyearn.confirm.persistence.entity.PictureItemDao;
import com.tencent.easyearn.confirm.persistence.entity.VideoItemDao;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.OpenHelper {
    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The parent's upgrade handling runs before any step below.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.d("GreenDao","sqlite upgrade from " + oldVersion + " to " + newVersion);

        // The checks are separate ifs, not else-if. From oldVersion 9, for example, the checks <
        // 10, < 11, < 12 and < 13 all hold, so those four steps run in that order and every
        // earlier step is skipped.
        if(oldVersion < 2){
            try {
                // SQLite's ALTER TABLE adds one column per statement, which is why multi-column
                // changes below take several statements; existing rows get NULL in each new
                // column.
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN type INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if(oldVersion < 3){
            try {
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN lat REAL");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN lng REAL");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN set_id TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if(oldVersion < 4){
            try {
                // The true argument asks greenDAO to create the table only if it does not exist,
                // so a table that is already present is left alone instead of raising an error.
                LinkItemDao.createTable(db, true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if(oldVersion < 5){
            try {
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN angle REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN prj_dist REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN weight_value REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN offset_idx INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if(oldVersion < 6){
            try {
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN photo_time_over INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // No step is keyed to version 7, so a database at version 6 or 7 goes straight to this
        // step.
        if(oldVersion < 8){
            try {
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN description TEXT");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN error_links TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if(oldVersion < 9){
            try {
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN iamge_size LONG");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 10) {
            try {
                // All three statements share this try, so if the first createTable throws, the
                // video table and the report_direction column are skipped too.
                ErrorLinkItemDao.createTable(db, true);
                VideoItemDao.createTable(db, true);
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN report_direction INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 11) {
            try {
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN all_file INTEGER");
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN file_up_num INTEGER");
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN file_uploaded INTEGER");
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN server_sync INTEGER");
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN record_len REAL");
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN record_version TEXT");
                db.execSQL("ALTER TABLE link_item_table ADD COLUMN link_len REAL");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 12) {
            try {
                db.execSQL("ALTER TABLE link_item_table ADD COLUMN order_id LONG");
                db.execSQL("ALTER TABLE link_item_table ADD COLUMN sync_state INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // These three statements sit in their own try. A SQLException from any of them skips the
        // rest of the three only; the PictureItem table is still created.
        if (oldVersion < 13) {
            try {
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN provider TEXT");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN report_type INTEGER");
                db.execSQL("ALTER TABLE video_item_table ADD COLUMN angles REAL");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            /* Create PictureItem Table*/
            try {
                PictureItemDao.createTable(db,true);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No downgrade steps are defined here; a move to a lower version is left entirely to the
     * parent class.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }
}

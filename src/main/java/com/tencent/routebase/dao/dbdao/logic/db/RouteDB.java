/*
 * Declares the app's SQLite database, which is opened through BaseDB under a fixed file name and
 * version 13, with its seven table classes listed in the @Database annotation. Creating a fresh
 * database is left to BaseDB. onUpgrade first runs mayInit to create five base tables, then
 * applies each versioned schema step whose number is greater than oldVersion, in ascending order.
 * For example, a stored database at version 7 receives the steps for 8 through 13. Most steps
 * catch SQLException per block, so a failing statement skips the rest of its block while later
 * steps still run.
 */
package com.tencent.routebase.dao.dbdao.logic.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.easyearn.common.logic.dao.dbbase.BaseDB;
import com.tencent.easyearn.common.logic.dao.dbbase.DAOFactoryImpl;
import com.tencent.easyearn.common.logic.dao.dbbase.Database;
import com.tencent.routebase.dao.dbdao.logic.table.erroritem.ErrorItem_Table;
import com.tencent.routebase.dao.dbdao.logic.table.errorlink.ErrorLink_Table;
import com.tencent.routebase.dao.dbdao.logic.table.groupinfo.LinkItem_Table;
import com.tencent.routebase.dao.dbdao.logic.table.lineitem.LineItem_Table;
import com.tencent.routebase.dao.dbdao.logic.table.packageinfo.PackageInfo_Table;
import com.tencent.routebase.dao.dbdao.logic.table.recorditem.RecordItem_Table;
import com.tencent.routebase.dao.dbdao.logic.table.videoitem.VideoItem_Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Database(tables={
        RecordItem_Table.class,
        PackageInfo_Table.class,
        LineItem_Table.class,
        ErrorItem_Table.class,
        LinkItem_Table.class,
        VideoItem_Table.class,
        ErrorLink_Table.class
        }
)
public class RouteDB extends BaseDB {

    private static final String TAG = "RouteDB";

    private static final Logger logger = LoggerFactory.getLogger(RouteDB.class);


    // The file name under which BaseDB opens the database.
    public static final String DATABASE_NAME = "easyearn.db";
    // The schema version passed to BaseDB. A stored database with a lower version goes through
    // onUpgrade, so raising this number needs a matching "oldVersion < N" block below.
    public static final int DATABASE_VERSION = 13;

    public RouteDB(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, DAOFactoryImpl.getInstance());
    }


    // Runs CREATE TABLE for the record, package, line, error and link tables. Each runs in its own
    // try, so one failure does not stop the others. The video and error-link tables are created
    // only in the version-10 step.
    private void mayInit(SQLiteDatabase db) {
        try {
            db.execSQL(new RecordItem_Table(this).getCreateTableString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(new PackageInfo_Table(this).getCreateTableString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(new LineItem_Table(this).getCreateTableString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(new ErrorItem_Table(this).getCreateTableString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            db.execSQL(new LinkItem_Table(this).getCreateTableString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        logger.debug("onCreate() called with: " + "db = [" + db + "]");
        // On a fresh install this path runs instead of onUpgrade, so none of the versioned steps
        // below apply.
        super.onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades are handled entirely by BaseDB.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    /**
     * Applies the schema changes of every version newer than oldVersion.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        logger.debug("onUpgrade() called with: " + "db = [" + db + "], oldVersion = [" + oldVersion + "], newVersion = ["
                + newVersion + "]");
        // Runs before the steps so that the tables the ALTER statements target have had a create
        // attempt first.
        mayInit(db);
        if (oldVersion < 2) {
            try {
                // From version 2 onward, record rows carry a type column.
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN type INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // The three ALTERs share one try, so if adding lat throws, lng and set_id are not
        // attempted.
        if (oldVersion < 3) {
            try {
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN lat REAL");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN lng REAL");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN set_id TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 4) {
            try {
                // Repeats the link-table create already tried in mayInit. A failure here is caught
                // and the upgrade goes on.
                db.execSQL(new LinkItem_Table(this).getCreateTableString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 5) {
            try {
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN angle REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN prj_dist REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN weight_value REAL");
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN offset_idx INTEGER");

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 6) {
            try {
                db.execSQL("ALTER TABLE package_info_table ADD COLUMN photo_time_over INTEGER");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // There is no step for version 7, so databases at 6 and 7 both start here.
        if (oldVersion < 8) {
            try {
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN description TEXT");
                db.execSQL("ALTER TABLE error_item_table ADD COLUMN error_links TEXT");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if (oldVersion < 9) {
            try {
                db.execSQL("ALTER TABLE route_record_db ADD COLUMN iamge_size LONG");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Creates the error-link and video tables, then adds report_direction. A failure in an
        // earlier statement skips the later ones in this block.
        if (oldVersion < 10) {
            try {
                db.execSQL(new ErrorLink_Table(this).getCreateTableString());
                db.execSQL(new VideoItem_Table(this).getCreateTableString());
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
        // The three ALTERs in this step run outside the try, so an SQLException from them leaves
        // onUpgrade and the later table create is not reached.
        if(oldVersion < 13){
            db.execSQL("ALTER TABLE route_record_db ADD COLUMN provider TEXT");
            db.execSQL("ALTER TABLE error_item_table ADD COLUMN report_type INTEGER");
            db.execSQL("ALTER TABLE video_item_table ADD COLUMN angles REAL");
            try {
                // Creates picture_item_table from literal SQL. It has no table class and is not in
                // the @Database list.
                db.execSQL("CREATE TABLE \"picture_item_table\" (\"order_id\" TEXT,\"group_id\" TEXT,\"set_id\" TEXT,\"description\" TEXT,\"local_url\" TEXT,\"delta_angle\" REAL,\"time_stamp\" TEXT,\"lat\" REAL,\"lng\" REAL);");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }




}

/*
 * Opens or creates the SQLite database file through SQLiteOpenHelper and creates the plugin_apk
 * table the first time the file is made. With the version fixed at 1 and onUpgrade empty, an
 * existing database is never altered after creation.
 */
package com.tencent.oasis.vc.pluginversion;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PluginApkDatabase extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "com.tencent.oasis.update";

    public PluginApkDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(PluginApk.Util.tableCreateSQL());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

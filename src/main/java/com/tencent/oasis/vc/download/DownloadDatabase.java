/*
 * Opens the SQLite database that stores download tasks at schema version 1, creating the task
 * table from DownloadTask's SQL the first time the database is created. Upgrades do nothing.
 */
package com.tencent.oasis.vc.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "com.tencent.oasis.download";
    private static final int DATABASE_VERSION = 1;

    public DownloadDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The statement uses CREATE TABLE IF NOT EXISTS, so running it against an existing table has
     * no effect.
     */
    private void createTables(SQLiteDatabase db) {
        db.execSQL(DownloadTask.Util.tableCreateSQL());
    }
}

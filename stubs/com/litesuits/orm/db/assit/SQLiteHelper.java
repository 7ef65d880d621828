// Stand-in for LiteOrm's SQLiteHelper (litesuits ORM is not served): the SQLiteOpenHelper under a
// LiteOrm instance. Written from its callers, which implement OnUpdateListener to migrate old
// databases. Tables are not made here: LiteOrm creates each entity's table on first use.
package com.litesuits.orm.db.assit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    /** Called inside SQLiteOpenHelper's upgrade transaction when the stored version is older. */
    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final OnUpdateListener onUpdateListener;

    public SQLiteHelper(Context context, String name, int version, OnUpdateListener onUpdateListener) {
        super(context, name, null, version);
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // entity tables are created by LiteOrm when an entity class is first used
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (onUpdateListener != null) {
            onUpdateListener.onUpdate(db, oldVersion, newVersion);
        }
    }
}

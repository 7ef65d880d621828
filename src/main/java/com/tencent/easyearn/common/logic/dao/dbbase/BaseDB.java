/*
 * Ties a database file to its table classes. The constructor hands the subclass's annotated list
 * to the given factory, and onCreate later builds the same tables through the shared factory
 * instance.
 */
package com.tencent.easyearn.common.logic.dao.dbbase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A SQLite database whose tables are listed in the @Database annotation of the subclass. Creating
 * the object registers those tables with the DAO factory; opening a new file creates them.
 * Subclasses migrate older files in onUpgrade.
 */
public abstract class BaseDB extends SQLiteOpenHelper {
    private final Class<? extends BaseDBTable>[] mTables;

    public BaseDB(Context context, String name, int version, DAOFactoryImpl factory) {
        super(context, name, null, version);
        // getClass reads the annotation of the concrete subclass, so each database declares its
        // own tables.
        Database database = getClass().getAnnotation(Database.class);
        if (database == null) {
            throw new IllegalStateException(getClass().getName() + " has no @Database annotation");
        }
        mTables = database.tables();
        factory.register(this, mTables);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only for a file that has no version yet, inside its own
        // transaction.
        DAOFactoryImpl.getInstance().createTables(this, db, mTables);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Keeps the newer schema; the app only adds columns and tables over versions.
    }
}

/*
 * Ties the two entity DAOs to one schema version and one database. Their table SQL is run on first
 * creation or on a dev upgrade, and their configurations are collected so that sessions can be
 * built from them. A caller opens a Database through an OpenHelper subclass, wraps it in a
 * DaoMaster, and then asks for a DaoSession that holds the live DAOs. newDevSession does all three
 * steps at once, using the helper that wipes data on upgrade.
 */
package com.tencent.easyearn.datachecker.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper as the SQLite user version; an existing file at 13 opened with
     * 14 triggers onUpgrade(db, 13, 14).
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE statement, including the file_name index, throws if
        // the table or index already exists.
        FileItemDao.createTable(db, ifNotExists);
        UploadItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FileItemDao.dropTable(db, ifExists);
        UploadItemDao.dropTable(db, ifExists);
    }

    /**
     * Uses DevOpenHelper, so any version change wipes both tables; only the writable database
     * outlives the helper.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();

        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android database so that both constructors share the registration path below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering here builds the DaoConfig entries in daoConfigMap that DaoSession later
        // clones; a DAO left out has no config, and the session constructor would hit a null.
        registerDaoClass(FileItemDao.class);
        registerDaoClass(UploadItemDao.class);
    }

    public DaoSession newSession() {
        // The Session scope caches entities by key, so a repeated load of the same row within one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables and recreates them on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops and recreates both tables, so every stored row is lost on each version change,
            // whatever the old and new numbers are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Pins every helper to SCHEMA_VERSION; subclasses only decide what onUpgrade does.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a database with no schema yet, so plain CREATE without IF NOT
            // EXISTS is enough there.
            createAllTables(db, false);
        }
    }
}

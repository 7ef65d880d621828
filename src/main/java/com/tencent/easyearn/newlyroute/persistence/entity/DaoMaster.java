/*
 * Holds the schema for eleven entity tables at schema version 7 and hands out DAO sessions.
 * createAllTables and dropAllTables run each DAO's static DDL in a fixed order. The constructor
 * registers the same eleven DAO classes, so the greenDAO base class keeps one DaoConfig per class
 * in daoConfigMap, and newSession passes that map to DaoSession. OpenHelper builds every table
 * when a new database file is created. DevOpenHelper handles a version change by dropping every
 * table and recreating it, so all stored rows are lost.
 */
package com.tencent.easyearn.newlyroute.persistence.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers. onCreate only runs for a new
     * database file, so a file already at version 7 keeps its old table layout unless this number
     * is raised and onUpgrade handles the change.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement carries IF NOT EXISTS and skips tables already
        // present. With false, as onCreate passes, an existing table makes the statement fail.
        ErrorItemDao.createTable(db, ifNotExists);
        ErrorLinkItemDao.createTable(db, ifNotExists);
        FastErrorLinkItemDao.createTable(db, ifNotExists);
        LineItemDao.createTable(db, ifNotExists);
        LinkItemDao.createTable(db, ifNotExists);
        ManualPreferEventDao.createTable(db, ifNotExists);
        OrderItemDao.createTable(db, ifNotExists);
        PackageItemDao.createTable(db, ifNotExists);
        PictureItemDao.createTable(db, ifNotExists);
        RecordItemDao.createTable(db, ifNotExists);
        VideoItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a table that is absent is skipped instead of failing the whole drop;
        // DevOpenHelper relies on this during an upgrade.
        ErrorItemDao.dropTable(db, ifExists);
        ErrorLinkItemDao.dropTable(db, ifExists);
        FastErrorLinkItemDao.dropTable(db, ifExists);
        LineItemDao.dropTable(db, ifExists);
        LinkItemDao.dropTable(db, ifExists);
        ManualPreferEventDao.dropTable(db, ifExists);
        OrderItemDao.dropTable(db, ifExists);
        PackageItemDao.dropTable(db, ifExists);
        PictureItemDao.dropTable(db, ifExists);
        RecordItemDao.dropTable(db, ifExists);
        VideoItemDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Getting the writable database opens or creates the file and runs onCreate or onUpgrade
        // before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each of these classes in daoConfigMap and clones the result. A DAO
        // left out here gives a null entry and a NullPointerException when a session is built.
        registerDaoClass(ErrorItemDao.class);
        registerDaoClass(ErrorLinkItemDao.class);
        registerDaoClass(FastErrorLinkItemDao.class);
        registerDaoClass(LineItemDao.class);
        registerDaoClass(LinkItemDao.class);
        registerDaoClass(ManualPreferEventDao.class);
        registerDaoClass(OrderItemDao.class);
        registerDaoClass(PackageItemDao.class);
        registerDaoClass(PictureItemDao.class);
        registerDaoClass(RecordItemDao.class);
        registerDaoClass(VideoItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so repeated loads of the same key within
        // one session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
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
            // Passes false because onCreate only runs on a database with no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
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
            // Drops before recreating, with ifExists true so tables missing from the old version
            // don't stop the drop; onCreate then builds the tables for SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

/*
 * Builds and versions the database schema for eight entity tables and hands out sessions over it.
 * The static createAllTables and dropAllTables run each DAO's own table SQL. The constructor
 * registers the same eight DAO classes so that daoConfigMap holds one config per table, and
 * newSession passes those configs to a DaoSession. OpenHelper creates the tables the first time a
 * database is opened, and DevOpenHelper answers a version upgrade by dropping and recreating every
 * table.
 */
package com.tencent.easyearn.confirm.persistence.entity;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the master and the open helpers. Raising it makes existing databases run
     * onUpgrade, which in DevOpenHelper discards all stored rows.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each statement is a plain CREATE TABLE and fails when that table
        // is already present.
        PackageItemDao.createTable(db, ifNotExists);
        RecordItemDao.createTable(db, ifNotExists);
        LineItemDao.createTable(db, ifNotExists);
        ErrorLinkItemDao.createTable(db, ifNotExists);
        VideoItemDao.createTable(db, ifNotExists);
        ErrorItemDao.createTable(db, ifNotExists);
        LinkItemDao.createTable(db, ifNotExists);
        PictureItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop succeeds even for a table that was never created.
        PackageItemDao.dropTable(db, ifExists);
        RecordItemDao.dropTable(db, ifExists);
        LineItemDao.dropTable(db, ifExists);
        ErrorLinkItemDao.dropTable(db, ifExists);
        VideoItemDao.dropTable(db, ifExists);
        ErrorItemDao.dropTable(db, ifExists);
        LinkItemDao.dropTable(db, ifExists);
        PictureItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO used by DaoSession must be registered here, because the session reads its
        // config from daoConfigMap and would fail on a missing entry. The DAOs extend the raw
        // AbstractDao, hence the raw Class.
        registerDaoClass((Class) PackageItemDao.class);
        registerDaoClass((Class) RecordItemDao.class);
        registerDaoClass((Class) LineItemDao.class);
        registerDaoClass((Class) ErrorLinkItemDao.class);
        registerDaoClass((Class) VideoItemDao.class);
        registerDaoClass((Class) ErrorItemDao.class);
        registerDaoClass((Class) LinkItemDao.class);
        registerDaoClass((Class) PictureItemDao.class);
    }
    
    public DaoSession newSession() {
        // The default scope is IdentityScopeType.Session, so a session can cache loaded entities
        // by key; the overload below lets the caller choose the scope instead.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} to create the schema.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database has no schema yet, so passing false cannot collide with
            // existing tables.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before recreating, so every row in all eight tables is lost on each upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
